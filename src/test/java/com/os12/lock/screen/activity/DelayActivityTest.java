/*
 * Drives the screen-timeout picker in Robolectric. Each test clears the AppSettings statics,
 * builds DelayActivityOS12LockScreen, and reads rows of R.id.delay_rootview by child index.
 * Selection is checked through the resource id the row's check image was loaded from. Saving is
 * checked both in AppSettings and in the system SCREEN_OFF_TIMEOUT value, in milliseconds.
 */
package com.os12.lock.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.os12.lock.screen.Statics;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class DelayActivityTest {

    @Before
    public void setUp() throws Exception {
        Statics.clear(AppSettings.class);
    }

    /**
     * Row index is the child position in the root view, so the tests depend on the rows being its
     * direct children in list order.
     */
    private static ViewGroup row(DelayActivityOS12LockScreen screen, int index) {
        return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.delay_rootview)).getChildAt(index);
    }

    /**
     * Robolectric's shadow records which drawable resource built the image, which tells radio_true
     * from radio_false without checking pixels.
     */
    private static int checkImage(DelayActivityOS12LockScreen screen, int index) {
        return shadowOf(((ImageView) row(screen, index).findViewById(R.id.check_image)).getDrawable())
                .getCreatedFromResId();
    }

    /**
     * Clicks the row's layout, then presses back; the tests read the saved values only after both
     * steps.
     */
    private static void pickAndLeave(DelayActivityOS12LockScreen screen, int index) {
        row(screen, index).findViewById(R.id.layout).performClick();
        screen.onBackPressed();
    }

    @Test
    public void savedTimeoutIsCheckedOnOpen() {
        // 2 minutes: row 3 of 15 s, 30 s, 1, 2, 5, 10, 30 min.
        AppSettings.getInstance().setScreenDelay(120000);
        DelayActivityOS12LockScreen screen = Robolectric.buildActivity(DelayActivityOS12LockScreen.class).setup().get();
        assertEquals(R.drawable.radio_true, checkImage(screen, 3));
        assertEquals(R.drawable.radio_false, checkImage(screen, 0));
        assertEquals("2 min", ((TextView) row(screen, 3).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void minutesRowSavesMinutesAndWritesSystemSetting() throws Exception {
        DelayActivityOS12LockScreen screen = Robolectric.buildActivity(DelayActivityOS12LockScreen.class).setup().get();
        pickAndLeave(screen, 4);
        assertEquals(R.drawable.radio_true, checkImage(screen, 4));
        // Row 4 is 5 min, so 5 * 60000 = 300000 ms must land in AppSettings and in the system
        // setting alike; getInt throws if the setting was never written.
        assertEquals(5 * 60000, AppSettings.getScreenDelay());
        assertEquals(5 * 60000, Settings.System.getInt(screen.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secondsRowSavesSeconds() throws Exception {
        DelayActivityOS12LockScreen screen = Robolectric.buildActivity(DelayActivityOS12LockScreen.class).setup().get();
        pickAndLeave(screen, 1);
        // Row 1 is 30 s, stored as 30 * 1000 = 30000 ms, so seconds rows are scaled by 1000 rather
        // than 60000.
        assertEquals(30 * 1000, AppSettings.getScreenDelay());
        assertEquals(30 * 1000, Settings.System.getInt(screen.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
    }
}
