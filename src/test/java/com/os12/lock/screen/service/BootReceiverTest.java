/*
 * Checks what happens when the device boots, depending on the saved lock-screen switch. A
 * BOOT_COMPLETED broadcast goes to the app's receiver, and the test reads which service it
 * started, if any. When the switch is on, that service is created from the captured intent, and a
 * screen-off broadcast must then add the lock overlay window.
 */
package com.os12.lock.screen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.os12.lock.screen.Statics;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.lock.LockScreenController;
import com.os12.lock.screen.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** BOOT_COMPLETED, delivered to the manifest's receiver, brings back the lock screen saved on. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets the singletons, so the saved switch and the overlay controller start fresh in
        // every test.
        Statics.clear(AppSettings.class, LockScreenController.class, MainThreadBus.class);
        app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().setSound(false);
        // Overlay permission is granted, so the lock window can be added to the window manager on
        // screen off.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private Intent bootAndNextService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the queued broadcast delivery on the main looper before the started service is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the receiver started no service, which the switched-off test relies
        // on.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void lockSavedOnStartsLockServiceWhichLocksOnScreenOff() {
        AppSettings.getInstance().setEnableLockScreen(true);
        Intent started = bootAndNextService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());

        // Flags 0 and start id 1 run one ordinary start of the service, using the intent the
        // receiver built.
        ServiceController<LockService> service = Robolectric.buildService(LockService.class, started).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Exactly one window is added on screen off, and it must hold the lock screen's slide
        // layout.
        assertEquals(1, wm.getViews().size());
        assertNotNull(wm.getViews().get(0).findViewById(R.id.slide_layout));
        // Destroyed at the end, so the service's receivers do not outlive the test.
        service.destroy();
    }

    @Test
    public void lockSavedOffStartsNothing() {
        AppSettings.getInstance().setEnableLockScreen(false);
        assertNull(bootAndNextService());
    }
}
