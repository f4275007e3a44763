// Stand-in for the maker's consent prompt library (com.prisario.privacy.PrivacyPolicy, not served):
// a small dialog with Agree / Disagree; an agreement is remembered in preferences so the prompt is
// not shown again.
package com.prisario.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class PrivacyPolicy {
    private static final String PREFS = "privacy_policy";
    private static final String KEY_AGREED = "agreed";

    private PrivacyPolicy() {
    }

    public static boolean shouldShow(Context context) {
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void show(final Activity activity, final PrivacyListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("This app shows its own lock screen and reads the notifications you allow it to. "
                        + "Please agree to the privacy policy to go on.")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putBoolean(KEY_AGREED, true).apply();
                        listener.onAgree();
                    }
                })
                .setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDisagree();
                    }
                })
                .show();
    }
}
