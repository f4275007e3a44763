// Stand-in for the maker's utility library class com.lb.library.DensityUtils (not served): dp to px.
package com.lb.library;

import android.content.Context;

public final class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
