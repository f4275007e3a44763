// Stand-in for the maker's utility library class com.lb.library.ScreenMetrics (not served):
// display size and the width of a centred dialog.
package com.lb.library;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenMetrics {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Nine tenths of the screen's shorter side. */
    public static int getDialogWidth(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 10;
    }
}
