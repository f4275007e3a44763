/*
 * Runs under Robolectric from the launch intent and follows each started activity until
 * MainOS12LockScreenActivity is reached. It steps the main looper half a second at a time for at
 * most 60 steps, about 30 seconds. On each step it reports a newly shown dialog, either printing a
 * ProgressDialog's message or accepting an AlertDialog with its positive button, then starts
 * whatever activity the current one launched. Finally it prints the toolbar title and walks the
 * content view to print each clickable row.
 */
package com.os12.lock.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.os12.lock.screen.activity.MainOS12LockScreenActivity;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.view.CustomToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app the way the launcher does, agrees to the privacy prompt, walks on to the main
 * screen and prints what it shows: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Remembers the last dialog handled, so the same prompt is not printed or clicked again on
        // later steps.
        Dialog seen = null;
        for (int i = 0; i < 60 && !(activity instanceof MainOS12LockScreenActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Every showing dialog that is not a ProgressDialog is cast to AlertDialog, so any
            // other dialog type fails the cast.
            if (dialog != null && dialog != seen && dialog.isShowing()) {
                seen = dialog;
                if (dialog instanceof ProgressDialog) {
                    System.out.println("  dialog: " + shadowOf((ProgressDialog) dialog).getMessage());
                } else {
                    System.out.println("  privacy prompt: " + shadowOf((AlertDialog) dialog).getMessage() + " -> Agree");
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
            }
            // Each step follows at most one started intent; the loop ends once the started
            // activity is the main screen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }
        // If 60 steps pass without reaching the main screen, this lookup runs on whatever activity
        // is current and may find no toolbar.
        CustomToolbarLayout toolbar = (CustomToolbarLayout) activity.findViewById(R.id.custom_toolbar_layout);
        System.out.println("Title: " + toolbar.getToolbar().getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("Screen: " + intent.getComponent().getShortClassName());
        // The class comes from the intent's component, so the intent must be explicit; setup runs
        // create, start and resume.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Each entry of the screen (a clickable row): its label, and on/off where it holds a switch. */
    private static void print(View view) {
        // A clickable ViewGroup counts as a row and is not descended into; its first child must be
        // a TextView.
        if (view.isClickable() && view instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) view;
            View last = row.getChildAt(row.getChildCount() - 1);
            // The last child decides the suffix: a TextView adds none, and any other view is read
            // as a switch, so a selected ImageView prints [on].
            System.out.println("  " + ((TextView) row.getChildAt(0)).getText()
                    + (last instanceof TextView ? "" : last.isSelected() ? "  [on]" : "  [off]"));
        } else if (view instanceof ViewGroup) {
            // Non-clickable groups are walked depth-first in child order; plain views that are not
            // groups print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
