/*
 * Runs the lock overlay from end to end inside Robolectric. start saves the unlock settings into
 * AppSettings and starts LockService as Android would. A screen-off broadcast then makes the
 * LockScreenController singleton add its rootView to the window manager, and the helpers slide,
 * tap keys or draw patterns on that view. Whether the device is locked is read from the shadow
 * window manager's list of added views. The controller and service are shared singletons that
 * outlive a test, so tearDown hides the overlay and destroys the service whenever a test leaves
 * one running.
 */
package com.os12.lock.screen.module.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.os12.lock.screen.Statics;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.service.LockService;
import com.os12.lock.screen.util.AppSettings;
import com.os12.lock.screen.util.FlashlightUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LockService> service;
    /**
     * Read by start for both the sound and the vibration setting; it stays false unless a test
     * sets it before starting.
     */
    private boolean sound;

    /** Saves the settings, then starts LockService as Android does. */
    private LockScreenController start(boolean enabled, String password, boolean pin) {
        AppSettings settings = AppSettings.getInstance();
        settings.setEnableLockScreen(enabled);
        settings.setPasswordUnlock(password != null);
        // A null password turns password unlock off and stores an empty string, so no earlier
        // password carries over.
        settings.setUnlockPassword(password == null ? "" : password);
        settings.setPinOrPattern(pin);
        settings.setFourDigitPassword(true);
        settings.setPatternStyle(0);
        settings.setSound(sound);
        settings.setVibration(sound);
        settings.setRandomWallpaper(false);
        // Start flags 0 and start id 1, the first start command a service receives.
        service = Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        return LockScreenController.getInstance();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(50);
    }

    private List<View> overlays() {
        // Views added through the window manager are the overlays; an empty list means the device
        // is unlocked.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private static void touch(View v, int action, float x, float y) {
        // Sent straight to onTouchEvent with down time 0, which skips dispatch and any
        // interception by parents.
        v.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Drags the slide page up by 400 px and lets go. */
    private void slide(LockScreenController c) {
        View slide = c.rootView.findViewById(R.id.slide_layout);
        touch(slide, MotionEvent.ACTION_DOWN, 100, 500);
        // No move events come in between: the page sees only the press at y 500 and the release at
        // y 100.
        touch(slide, MotionEvent.ACTION_UP, 100, 100);
    }

    private void pin(LockScreenController c, int... ids) {
        for (int id : ids) {
            c.rootView.findViewById(id).performClick();
        }
    }

    @Before
    public void addCamera() {
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" so that the camera and torch code find a device.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    @After
    public void tearDown() {
        // A test that already destroyed its service sets the field to null, so cleanup runs only
        // once.
        if (service != null) {
            LockScreenController.getInstance().hide();
            service.destroy();
        }
    }

    @Test
    public void screenOffShowsOverlayOnlyWhenEnabled() {
        start(false, null, true);
        screenOff();
        assertTrue(overlays().isEmpty());
        // The first service is destroyed before start replaces it, so the second start begins from
        // a stopped service.
        service.destroy();

        LockScreenController c = start(true, null, true);
        screenOff();
        assertEquals(1, overlays().size());
        assertEquals(c.rootView, overlays().get(0));
    }

    @Test
    public void slideWithoutPasswordUnlocks() {
        LockScreenController c = start(true, null, true);
        screenOff();
        slide(c);
        assertTrue(overlays().isEmpty());
        assertNull(c.rootView);
    }

    @Test
    public void wrongPinIsRefusedRightPinUnlocks() {
        LockScreenController c = start(true, "1234", true);
        screenOff();
        slide(c);
        View lockView = c.rootView.findViewById(R.id.lock_view);
        assertEquals(View.VISIBLE, lockView.getVisibility());
        pin(c, R.id.password_number_one, R.id.password_number_one, R.id.password_number_one, R.id.password_number_one);
        // A second of looper time lets the wrong-PIN handling finish before the lock is checked
        // again; the overlay and the key pad must still be up.
        idle(1000);
        assertEquals(1, overlays().size());
        assertEquals(View.VISIBLE, lockView.getVisibility());
        pin(c, R.id.password_number_one, R.id.password_number_two, R.id.password_number_three, R.id.password_number_four);
        assertTrue(overlays().isEmpty());
    }

    /**
     * Draws the cells (1 to 9, row-major) the way PatternLockView lays out a 3 x 3 grid on its
     * first size, 480 x 800 here.
     */
    private void draw(View v, int... cells) {
        int w = 480, h = 800;
        // For 480 px: r = 480 * 70 / 360 / 2 = 46, gap = (480 - 276) / 4 = 51, top = (800 - 480) /
        // 2 + 51 = 211.
        int r = w * 70 / 360 / 2, gap = (w - r * 6) / 4, top = (h - w) / 2 + gap;
        for (int i = 0; i < cells.length; i++) {
            int row = (cells[i] - 1) / 3, col = (cells[i] - 1) % 3;
            // Cell centre; for example, cell 6 (row 1, column 2) gives x = 51 + 2 * 143 + 46 = 383
            // and y = 211 + 143 + 46 = 400.
            float x = gap + col * (2 * r + gap) + r, y = top + row * (2 * r + gap) + r;
            touch(v, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            if (i == cells.length - 1) {
                touch(v, MotionEvent.ACTION_UP, x, y);
            }
        }
    }

    @Test
    public void wrongPatternIsRefusedRightPatternUnlocks() {
        LockScreenController c = start(true, "1,2,3,6", false);
        screenOff();
        slide(c);
        View pattern = c.rootView.findViewById(R.id.pattern_lock_view);
        // Laid out by hand at 480 x 800, so the cell centres that draw computes match where the
        // view places its dots.
        pattern.layout(0, 0, 480, 800);
        draw(pattern, 1, 4, 7, 8);
        idle(1000);
        assertEquals(1, overlays().size());
        draw(pattern, 1, 2, 3, 6);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void callHoldsOverlayBackUntilIdle() {
        start(true, null, true);
        TelephonyManager tm = (TelephonyManager) service.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        screenOff();
        assertTrue(overlays().isEmpty());
        // Going back to idle must add the overlay that the call held back, once 50 ms of looper
        // time has passed.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle(50);
        assertEquals(1, overlays().size());
    }

    @Test
    public void callAfterTheServiceStoppedShowsNoOverlay() {
        start(true, null, true);
        service.startCommand(0, 2);
        TelephonyManager tm = (TelephonyManager) service.get().getSystemService(Context.TELEPHONY_SERVICE);
        // The TelephonyManager is fetched before destroy; the field is then nulled so tearDown
        // skips the stopped service.
        service.destroy();
        service = null;
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle(50);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void overlayFillsTheScreenWhenTheRealSizeIsUnknown() {
        ShadowDisplay display = Shadow.extract(((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        // A real size of 0 x 0 makes the controller fall back to the display metrics and take the
        // larger side as the overlay height.
        display.setRealWidth(0);
        display.setRealHeight(0);
        LockScreenController c = start(true, null, true);
        screenOff();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(Math.max(metrics.widthPixels, metrics.heightPixels), c.rootView.getLayoutParams().height);
    }

    @Test
    public void cameraLongPressOpensCameraAfterPin() {
        LockScreenController c = start(true, "1234", true);
        screenOff();
        c.rootView.findViewById(R.id.slide_camera).performLongClick();
        // With a PIN set, the long press alone opens nothing; the camera starts only once the
        // right PIN is entered.
        assertNull(shadowOf(app).getNextStartedActivity());
        pin(c, R.id.password_number_one, R.id.password_number_two, R.id.password_number_three, R.id.password_number_four);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void flashlightLongPressSwitchesTorch() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        LockScreenController c = start(true, null, true);
        screenOff();
        View flash = c.rootView.findViewById(R.id.slide_flash_light);
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        flash.performLongClick();
        idle(50);
        // Each long press flips three things together: the torch on camera "0", the view's
        // selected state and the AppSettings flash mode.
        assertTrue(shadowOf(camera).getTorchMode("0") && flash.isSelected());
        assertTrue(AppSettings.isFlashMode());
        flash.performLongClick();
        idle(50);
        assertFalse(shadowOf(camera).getTorchMode("0") || flash.isSelected() || AppSettings.isFlashMode());
    }

    @Test
    public void torchCheckReleasesTheCameraWhenTheTorchIsOff() throws Exception {
        // Nulls FlashlightUtil's statics so the check runs with no camera held; afterwards its
        // private static camera field must still be null.
        Statics.clear(FlashlightUtil.class);
        assertFalse(FlashlightUtil.isTorchOn());
        Field camera = FlashlightUtil.class.getDeclaredField("camera");
        camera.setAccessible(true);
        assertNull(camera.get(null));
    }

    @Test
    public void soundAndVibrationOnUnlockThenCloseWhenSoundEnds() {
        // Every media source reports a length of 300 ms with no prepare delay, so the sound ends
        // well within the later 1 s idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        sound = true;
        LockScreenController c = start(true, null, true);
        screenOff();
        slide(c);
        ShadowVibrator vibrator = Shadow.extract(app.getSystemService(Context.VIBRATOR_SERVICE));
        // Vibration runs for 500 ms on unlock, while the overlay stays until the sound has
        // finished.
        assertEquals(500L, vibrator.getMilliseconds());
        assertEquals(1, overlays().size());
        idle(1000);
        assertTrue(overlays().isEmpty());
    }
}
