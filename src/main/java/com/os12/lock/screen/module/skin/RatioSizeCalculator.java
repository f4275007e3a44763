/*
 * Turns a width into exact width and height measure specs, the height being width × 1.8 truncated,
 * so width 100 gives 180.
 */
package com.os12.lock.screen.module.skin;

import android.view.View;

public final class RatioSizeCalculator implements SizeCalculator {
    private float ratio = 1.8f;

    @Override
    public final int[] calculateMeasureSpecs(int width) {
        int height = (int) (width * ratio);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        return new int[]{
                widthSpec,
                heightSpec
        };
    }
}
