/*
 * Exercises the lock-screen switch on MainOS12LockScreenActivity. setUp clears the AppSettings
 * statics and builds the activity before any test sets the overlay permission through
 * ShadowSettings, so each test chooses the permission before clicking. Outcomes are read from
 * AppSettings, from the switch's selected state, and from the queues of started services and
 * activities. Robolectric hands out each queued intent once, so successive reads see successive
 * starts.
 */
package com.os12.lock.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.os12.lock.screen.Statics;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.service.LockService;
import com.os12.lock.screen.util.AppSettings;
import com.os12.lock.screen.view.CustomToolbarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Read through its shadow to see which services were started.
     */
    private Application app;
    private MainOS12LockScreenActivity main;

    @Before
    public void setUp() throws Exception {
        Statics.clear(AppSettings.class);
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainOS12LockScreenActivity.class).setup().get();
    }

    /**
     * Removes and returns the oldest queued service intent, or null when none was started since
     * the last read.
     */
    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void enableWithOverlayPermissionSavesStartsServiceAndAsksForNotificationAccess() {
        ShadowSettings.setCanDrawOverlays(true);
        main.findViewById(R.id.main_lock_screen).performClick();
        assertTrue(AppSettings.isEnableLockScreen());
        assertTrue(main.findViewById(R.id.lock_screen_switch).isSelected());
        assertEquals(LockService.class.getName(), nextService().getComponent().getClassName());
        // Turning the lock on also sends the user to the notification listener settings screen.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(main).getNextStartedActivity().getAction());

        // Off again: saved, and LockService is started once more so it stops itself.
        main.findViewById(R.id.main_lock_screen).performClick();
        assertFalse(AppSettings.isEnableLockScreen());
        assertFalse(main.findViewById(R.id.lock_screen_switch).isSelected());
        assertEquals(LockService.class.getName(), nextService().getComponent().getClassName());
    }

    @Test
    public void toolbarLayoutBuiltInCodeTakesItsTitle() {
        // Built with the constructor rather than inflated, to check that setTitle reaches the
        // inner toolbar when no layout attributes are given.
        CustomToolbarLayout layout = new CustomToolbarLayout(main);
        layout.setTitle(main, "Passcode");
        assertEquals("Passcode", layout.getToolbar().getTitle().toString());
    }

    @Test
    public void openingWithLockSavedOnStartsTheService() {
        AppSettings.getInstance().setEnableLockScreen(true);
        ShadowSettings.setCanDrawOverlays(true);
        // A fresh activity, built after the enabled flag is saved, must start LockService by
        // itself with no click.
        Robolectric.buildActivity(MainOS12LockScreenActivity.class).setup();
        assertEquals(LockService.class.getName(), nextService().getComponent().getClassName());
    }

    @Test
    public void enableWithoutOverlayPermissionAsksFirstAndWaitsForTheGrant() {
        ShadowSettings.setCanDrawOverlays(false);
        main.findViewById(R.id.main_lock_screen).performClick();
        // The first click only opens the overlay permission screen; nothing is saved and no
        // service is started yet.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertFalse(AppSettings.isEnableLockScreen());
        assertNull(nextService());

        // Back from the settings screen without the grant: still off.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        // Idling 500 ms runs whatever the result handler posted to the main looper before the
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(AppSettings.isEnableLockScreen());
        assertNull(nextService());

        // Granted: the posted check turns the lock screen on.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AppSettings.isEnableLockScreen());
        assertEquals(LockService.class.getName(), nextService().getComponent().getClassName());
    }
}
