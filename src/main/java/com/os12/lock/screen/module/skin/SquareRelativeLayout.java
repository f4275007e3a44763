/*
 * RelativeLayout that, when built from XML, sizes itself through a RatioSizeCalculator, with
 * height 1.8 times width; built in code it has no calculator and measures normally.
 */
package com.os12.lock.screen.module.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    private SizeCalculator sizeCalculator;

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.sizeCalculator = new RatioSizeCalculator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.sizeCalculator != null) {
            // Only the width from the parent's spec is used; an UNSPECIFIED width gives 0, and so
            // a height of 0 as well.
            int width = getDefaultSize(0, widthMeasureSpec);
            int height = getDefaultSize(0, heightMeasureSpec);
            setMeasuredDimension(width, height);

            int w = getMeasuredWidth();
            int[] specs = sizeCalculator.calculateMeasureSpecs(w);
            int childWidthSpec = specs[0];
            int childHeightSpec = specs[1];
            super.onMeasure(childWidthSpec, childHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
