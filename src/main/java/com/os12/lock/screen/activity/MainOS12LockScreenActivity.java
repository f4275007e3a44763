/*
 * Drives the settings home. onCreate copies each saved switch from AppSettings into the selected
 * state of its ImageView and routes every entry row to onClick. onClick either opens another
 * screen or flips a setting and reads it back into the view. The lock screen switch takes a longer
 * path: switchLockScreen turns it off at once, but turning it on goes through the overlay
 * permission, via LockPermissionChecker and onActivityResult, to a PermissionCheckTask built with
 * this activity. lockScreenEnabled is the state that path and the static onPermissionGranted
 * share. LockService is started on create when the lock is on and overlays may be drawn, and again
 * when the switch is turned off.
 */
package com.os12.lock.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.os12.lock.screen.base.BaseActivity;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.lock.LockPermissionChecker;
import com.os12.lock.screen.service.LockService;
import com.os12.lock.screen.util.AppSettings;
import com.os12.lock.screen.view.CustomToolbarLayout;
import com.prisario.adv.AdManager;
import com.prisario.adv.request.InterstitialRequest;

/**
 * Settings home: the lock screen switch, the entries to the other screens and the switches for the
 * lock screen's sound, vibration, clock, notification text and wallpaper.
 */
public class MainOS12LockScreenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags the overlay permission request so onActivityResult can tell its answer apart from other
     * results.
     */
    private static final int OVERLAY_REQUEST_CODE = 1001;

    /**
     * Package-private, like lockScreenEnabled, so other classes of this package can reach them
     * through the activity.
     */
    ImageView lockScreenSwitchImage;
    /**
     * Mirrors the saved lock screen setting; switchLockScreen branches on this field rather than
     * reading AppSettings again.
     */
    boolean lockScreenEnabled;
    private ImageView soundImage;
    private ImageView vibrationImage;
    private ImageView timeFormatImage;
    private ImageView hideNotificationImage;
    private ImageView randomWallpaperImage;

    /**
     * Sets only the field; the switch image and the saved setting are left to the caller.
     */
    static void onPermissionGranted(MainOS12LockScreenActivity activity) {
        activity.lockScreenEnabled = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        applyStatusBarColor();
        CustomToolbarLayout toolbarLayout = (CustomToolbarLayout) findViewById(R.id.custom_toolbar_layout);
        // No back arrow on the home screen.
        toolbarLayout.setupToolbar(this, getString(R.string.app_name), 0, null);

        // As elsewhere in these files, getInstance is called before the static getters are read.
        AppSettings.getInstance();
        lockScreenEnabled = AppSettings.isEnableLockScreen();
        // Brings the overlay back after a reboot, update or force stop.
        if (lockScreenEnabled && LockPermissionChecker.hasPermission(this)) {
            startLockService();
        }
        lockScreenSwitchImage = (ImageView) findViewById(R.id.lock_screen_switch);
        soundImage = (ImageView) findViewById(R.id.sound_switch);
        vibrationImage = (ImageView) findViewById(R.id.vibration_switch);
        timeFormatImage = (ImageView) findViewById(R.id.time_format_switch);
        hideNotificationImage = (ImageView) findViewById(R.id.hide_notification_switch);
        randomWallpaperImage = (ImageView) findViewById(R.id.random_wallpaper_switch);
        // Each switch shows its setting as the view's selected state, and onClick keeps that same
        // mapping after every toggle.
        lockScreenSwitchImage.setSelected(lockScreenEnabled);
        soundImage.setSelected(AppSettings.isSound());
        vibrationImage.setSelected(AppSettings.isVibration());
        timeFormatImage.setSelected(AppSettings.isTimeFormat());
        hideNotificationImage.setSelected(AppSettings.isNotificationStatus());
        randomWallpaperImage.setSelected(AppSettings.isRandomWallpaper());

        // All ten rows share this activity as listener. A row left out of this array never reaches
        // onClick, and an id absent from the layout makes findViewById return null, so the loop
        // throws.
        int[] entries = {R.id.main_lock_screen, R.id.main_password, R.id.main_styles, R.id.main_wallpaper,
                R.id.main_screen_delay, R.id.main_sound, R.id.main_vibration, R.id.main_time_format,
                R.id.main_hide_notification, R.id.main_random_wallpaper};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Fetched once for the setters; the current values are still read through the static
        // getters.
        AppSettings settings = AppSettings.getInstance();
        switch (view.getId()) {
            case R.id.main_lock_screen:
                switchLockScreen();
                break;
            case R.id.main_password:
                startActivity(new Intent(this, PasswordActivityOS12LockScreen.class));
                break;
            case R.id.main_styles:
                startActivity(new Intent(this, ActivityStyleOS12LockScreen.class));
                break;
            case R.id.main_wallpaper:
                startActivity(new Intent(this, ActivitySkinOS12LockScreen.class));
                break;
            case R.id.main_screen_delay:
                startActivity(new Intent(this, DelayActivityOS12LockScreen.class));
                break;
            case R.id.main_sound:
                // Each toggle writes the negation of the saved value, then reads it back into the
                // image, so the view shows what was stored: sound true becomes false and the image
                // is deselected.
                settings.setSound(!AppSettings.isSound());
                soundImage.setSelected(AppSettings.isSound());
                break;
            case R.id.main_vibration:
                settings.setVibration(!AppSettings.isVibration());
                vibrationImage.setSelected(AppSettings.isVibration());
                break;
            case R.id.main_time_format:
                settings.setTimeFormat(!AppSettings.isTimeFormat());
                timeFormatImage.setSelected(AppSettings.isTimeFormat());
                break;
            case R.id.main_hide_notification:
                settings.setNotificationStatus(!AppSettings.isNotificationStatus());
                hideNotificationImage.setSelected(AppSettings.isNotificationStatus());
                break;
            case R.id.main_random_wallpaper:
                settings.setRandomWallpaper(!AppSettings.isRandomWallpaper());
                randomWallpaperImage.setSelected(AppSettings.isRandomWallpaper());
                break;
            default:
                break;
        }
    }

    /**
     * On: asks for the overlay permission first, PermissionCheckTask does the rest once it is held.
     * Off: saved, and the restarted LockService stops itself and gives the keyguard back.
     */
    private void switchLockScreen() {
        // The field, the image and the saved setting all change before startLockService, so the
        // service starts with the off value already stored.
        if (lockScreenEnabled) {
            lockScreenEnabled = false;
            lockScreenSwitchImage.setSelected(false);
            AppSettings.getInstance().setEnableLockScreen(false);
            startLockService();
        } else if (LockPermissionChecker.hasPermission(this)) {
            // Permission already held: the check runs at once on the main thread, with no delay.
            new PermissionCheckTask(this).run();
        } else {
            // The switch stays off until the permission screen returns through onActivityResult.
            LockPermissionChecker.requestPermission(this, OVERLAY_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not consulted; whatever the user chose, only the delayed
        // PermissionCheckTask runs.
        if (requestCode == OVERLAY_REQUEST_CODE) {
            // The overlay grant can reach the system a moment after the settings screen closes.
            lockScreenSwitchImage.postDelayed(new PermissionCheckTask(this), 500L);
        }
    }

    /**
     * Package-private and final, so other classes of this package can start the service through
     * the activity.
     */
    final void startLockService() {
        LockService.startLockService(this);
    }

    /**
     * Opens the system list of notification listeners by its action string. A failure to start it,
     * such as no activity handling the action, is printed and dropped.
     */
    final void openNotificationListenerSettings() {
        try {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so the screen stays open until FinishActivityTask runs from the
     * interstitial callback.
     */
    @Override
    public void onBackPressed() {
        // The exit interstitial's closed callback closes the screen.
        AdManager.getInstance().showInterstitial("ADMOB_INTERSTITIAL_EXIT",
                new InterstitialRequest(this).prepare().withCallback(new FinishActivityTask(this)));
    }
}
