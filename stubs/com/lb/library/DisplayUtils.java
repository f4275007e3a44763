// Stand-in for the maker's utility library class com.lb.library.DisplayUtils (not served):
// dp to px and the baseline that centres a line of text on a given y.
package com.lb.library;

import android.content.Context;
import android.graphics.Paint;

public final class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static float getTextBaseline(Paint paint, float centerY) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return centerY - (metrics.ascent + metrics.descent) / 2;
    }
}
