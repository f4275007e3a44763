/*
 * Follows the launch path from end to end. The launcher's WelcomeActivity shows a privacy prompt
 * after a delayed message, agreeing opens SplashockScreenOS12Activity, and the splash later opens
 * MainOS12LockScreenActivity. Robolectric records activity starts without running them, so each
 * next activity is built by hand from the intent the previous one started. Timed steps are reached
 * by advancing the main looper's clock, and PrivacyPolicy.shouldShow tells whether the answer was
 * stored.
 */
package com.os12.lock.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.os12.lock.screen.iphone12.R;
import com.prisario.privacy.PrivacyPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Advances the paused main looper's clock by millis and runs every task due by then; zero runs
     * only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher activity and answers the privacy prompt its 2 s message brings up. */
    private static WelcomeActivity launchAndAnswer(int button) {
        Context context = RuntimeEnvironment.getApplication();
        // Built with the package's launch intent, so the activity sees the same intent a launcher
        // start would give it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        idle(2000);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        prompt.getButton(button).performClick();
        idle(0);
        return welcome;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void agreeWalksFromLauncherToMainScreen() {
        WelcomeActivity welcome = launchAndAnswer(AlertDialog.BUTTON_POSITIVE);
        Intent splashIntent = next(welcome);
        assertEquals(SplashockScreenOS12Activity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertFalse(PrivacyPolicy.shouldShow(welcome));

        SplashockScreenOS12Activity splash =
                Robolectric.buildActivity(SplashockScreenOS12Activity.class, splashIntent).setup().get();
        // Either the rate limit's 3.3 s or the ad path's 3.3 s + 3.2 s (no ad loads).
        idle(7000);
        Intent mainIntent = next(splash);
        assertEquals(MainOS12LockScreenActivity.class.getName(), mainIntent.getComponent().getClassName());
        MainOS12LockScreenActivity main =
                Robolectric.buildActivity(MainOS12LockScreenActivity.class, mainIntent).setup().get();
        assertTrue(main.findViewById(R.id.main_lock_screen).isShown());
    }

    @Test
    public void disagreeClosesWithoutSplash() {
        WelcomeActivity welcome = launchAndAnswer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(welcome.isFinishing());
        // Disagreeing finishes the welcome screen without starting anything, and the prompt stays
        // due for the next launch.
        assertNull(next(welcome));
        assertTrue(PrivacyPolicy.shouldShow(welcome));
    }

    @Test
    public void recentAdShowMovesStraightOn() {
        Calendar now = Calendar.getInstance();
        // Current time of day in whole seconds; for example, 14:05:09 gives 14 * 3600 + 5 * 60 + 9
        // = 50709.
        long seconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        // Seeds the splash's preferences file directly with that timestamp and with 90 under the
        // second key, before the splash reads them during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("os11splashlocklastTime", Context.MODE_PRIVATE).edit()
                .putLong("os11splashlockfbltsInterstitialApp", seconds).putLong("fbltshow", 90).commit();
        SplashockScreenOS12Activity splash = Robolectric.buildActivity(SplashockScreenOS12Activity.class).setup().get();
        idle(3200);
        // At 3.2 s nothing has started yet; by 3.4 s the main screen has, which pins the move to
        // that window.
        assertNull(next(splash));
        // Right after the first loading dialog, with no second "Loading..." wait for an ad.
        idle(200);
        assertEquals(MainOS12LockScreenActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
