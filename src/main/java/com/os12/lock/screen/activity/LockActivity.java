/*
 * A full-screen activity shown over the keyguard that opens the camera or the emergency dialer
 * from the lock screen, then ends. The isOpenCamera and isOpenEmergency extras are read in
 * onCreate and read again in onNewIntent. onResume launches the requested app and sets
 * returnedFromExternal, so the next resume, when the user comes back, shows LockScreenController
 * and finishes. The activity stays registered on MainThreadBus from onCreate to onDestroy, and a
 * FinishLockEvent closes it.
 */
package com.os12.lock.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;
import com.os12.lock.screen.base.BaseActivity;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.FinishLockEvent;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.lock.LockScreenController;

public class LockActivity extends BaseActivity {

    private ImageView wallpaperView;
    private boolean returnedFromExternal;
    private boolean openCamera;
    private boolean openEmergency;

    public static void startEmergencyLock(Context context) {
        Intent intent = new Intent(context, LockActivity.class);
        // NEW_TASK is needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isOpenEmergency", true);
        context.startActivity(intent);
    }

    @Subscribe
    public void finishLock(FinishLockEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainThreadBus.getInstance().register(this);
        Window window = getWindow();
        if (window != null) {
            // Below KitKat the immersive flags are unavailable, so only plain full-screen is used.
            // From KitKat on, the window lays out under the system bars and hides navigation in
            // immersive mode.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                window.getDecorView().setSystemUiVisibility(8);
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                window.setAttributes(lp);
            }
        }
        openCamera = getIntent().getBooleanExtra("isOpenCamera", false);
        openEmergency = getIntent().getBooleanExtra("isOpenEmergency", false);
        // These flags let the window appear above the keyguard, dismiss a non-secure keyguard and
        // wake the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.activity_lock);
        wallpaperView = (ImageView) findViewById(R.id.wallpaper);
    }

    @Override
    protected void onDestroy() {
        MainThreadBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Cleared so that a new launch request is not mistaken for a return from the launched app.
        returnedFromExternal = false;
        openCamera = intent.getBooleanExtra("isOpenCamera", false);
        openEmergency = intent.getBooleanExtra("isOpenEmergency", false);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the resume that follows leaving the camera or dialer: the lock screen is brought
        // back and this activity ends.
        if (returnedFromExternal) {
            returnedFromExternal = false;
            LockScreenController.getInstance().show();
            finish();
            return;
        }
        // If neither extra is set, onResume does nothing and the activity stays open.
        if (openCamera) {
            try {
                // Set before launching so the next resume counts as a return.
                returnedFromExternal = true;
                Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                LockScreenController.getInstance().hide();
            } catch (Exception e) {
                // Nothing handles the intent: back to the lock screen, which is still shown.
                finish();
            }
            return;
        }
        if (openEmergency) {
            try {
                returnedFromExternal = true;
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.android.phone.EmergencyDialer.DIAL");
                startActivity(intent);
                // Unlike the camera case, the lock screen is not hidden here. LockReleaseTask is
                // posted to run 500 ms later on the wallpaper view's queue.
                wallpaperView.postDelayed(new LockReleaseTask(this), 500L);
            } catch (Exception e) {
                // Nothing handles the intent: back to the lock screen, which is still shown.
                finish();
            }
        }
    }
}
