/*
 * Drives PasswordActivityOS12LockScreen, where a PIN or a pattern must be entered twice before it
 * is saved. PIN digits go in as clicks on the key views in KEYS. Patterns go in as touch sequences
 * dispatched to R.id.pattern_lock_view, at coordinates derived from its laid-out size. The prompt
 * under each lock view shows which step the screen is on. Results are read back from AppSettings,
 * whose statics are cleared first so each test starts with no saved password.
 */
package com.os12.lock.screen.module.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.os12.lock.screen.Statics;
import com.os12.lock.screen.activity.PasswordActivityOS12LockScreen;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Indexed by digit value, so KEYS[d] is the id of key d.
     */
    private static final int[] KEYS = {R.id.password_number_zero, R.id.password_number_one,
            R.id.password_number_two, R.id.password_number_three, R.id.password_number_four,
            R.id.password_number_five, R.id.password_number_six, R.id.password_number_seven,
            R.id.password_number_eight, R.id.password_number_nine};
    private PasswordActivityOS12LockScreen activity;

    @Before
    public void setUp() throws Exception {
        Statics.clear(AppSettings.class);
        activity = Robolectric.buildActivity(PasswordActivityOS12LockScreen.class).setup().get();
        // Runs the tasks posted during setup before any input is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enter(String pin) {
        for (char c : pin.toCharArray()) {
            // A character outside '0' to '9' gives an index outside KEYS and throws.
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    private String tip(int viewId) {
        // Looks for the tip text inside the given lock view, since the PIN view and the pattern
        // view each have one.
        return ((TextView) activity.findViewById(viewId).findViewById(R.id.password_tip_text)).getText().toString();
    }

    /** Draws through the cells (1..9, row-major) of the 3x3 grid PatternLockView lays out. */
    private void draw(int... cells) {
        View view = activity.findViewById(R.id.pattern_lock_view);
        int w = view.getWidth();
        // Same grid as the view's: on a 360 px wide view r = 35 and gap = 37, so cell 1 is centred
        // at x = 37 + 35 = 72, y = top + 35.
        int r = w * 70 / 360 / 2;
        int gap = (w - r * 6) / 4;
        int top = (view.getHeight() - w) / 2 + gap;
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = gap + (cells[i] - 1) % 3 * (2 * r + gap) + r;
            y = top + (cells[i] - 1) / 3 * (2 * r + gap) + r;
            // All events share one timestamp; the first cell is the press and each later cell is a
            // move.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The release is sent at the last cell; with no cells it would go to (0, 0).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void usePattern() {
        activity.findViewById(R.id.password_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pinEnteredTwiceIsSavedWithItsDigitCount() {
        // Tapping the digit-count tip before typing lets a six-digit PIN be entered, and that PIN
        // is then saved with four-digit mode off.
        activity.findViewById(R.id.password_count_tip).performClick();
        enter("123456");
        assertEquals(activity.getString(R.string.verify_password), tip(R.id.pin_lock_view));
        // The switch to patterns is hidden once the first PIN is in.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.password_switch).getVisibility());
        enter("123456");
        assertEquals("123456", AppSettings.getUnlockPassword());
        // The toast does not show the PIN.
        assertEquals(activity.getString(R.string.save_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(AppSettings.isPasswordUnlock());
        assertTrue(AppSettings.isPinOrPattern());
        assertFalse(AppSettings.isFourDigitPassword());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void differentSecondPinIsRefused() {
        enter("1234");
        enter("4321");
        // A second entry that differs leaves nothing saved and keeps the screen open.
        assertEquals(activity.getString(R.string.pin_password_mismatch), tip(R.id.pin_lock_view));
        assertEquals("", AppSettings.getUnlockPassword());
        assertFalse(AppSettings.isPasswordUnlock());
        assertFalse(activity.isFinishing());
        // The on-screen back control leaves without saving.
        activity.findViewById(R.id.password_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", AppSettings.getUnlockPassword());
    }

    @Test
    public void patternDrawnTwiceIsSaved() {
        usePattern();
        draw(1, 2, 3, 6);
        assertEquals(activity.getString(R.string.verify_pattern), tip(R.id.pattern_lock_view));
        draw(1, 2, 3, 6);
        // Patterns are saved as their cell numbers joined by commas, with pin-or-pattern set to
        // false.
        assertEquals("1,2,3,6", AppSettings.getUnlockPassword());
        assertFalse(AppSettings.isPinOrPattern());
        assertTrue(AppSettings.isPasswordUnlock());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortPatternIsRefusedAndNotTakenAsFirstEntry() {
        usePattern();
        draw(1, 2, 3);
        assertEquals(activity.getString(R.string.pattern_to_short), tip(R.id.pattern_lock_view));
        assertEquals("", AppSettings.getUnlockPassword());
        // Input comes back when the error shake ends; the next pattern is the first entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Had the short pattern counted, this different one would have been a mismatch; the verify
        // prompt shows it became the first entry.
        draw(5, 6, 9, 8);
        assertEquals(activity.getString(R.string.verify_pattern), tip(R.id.pattern_lock_view));
    }
}
