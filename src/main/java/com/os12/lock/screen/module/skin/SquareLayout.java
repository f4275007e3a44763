/*
 * RelativeLayout whose height is its measured width times aspectRatio, read from the SquareLayout
 * styleable when inflated from XML and 1 otherwise.
 */
package com.os12.lock.screen.module.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.os12.lock.screen.iphone12.R;

public class SquareLayout extends RelativeLayout {
    private float aspectRatio = 1f;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);
        // Without the attribute the ratio stays 1.
        aspectRatio = ta.getFloat(R.styleable.SquareLayout_aspectRatio, 1f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, since
        // 0 is passed as the minimum.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int w = getMeasuredWidth();
        // Width 300 with ratio 1.5 gives 450; super.onMeasure then measures the children and the
        // layout itself against these exact specs.
        int h = (int) (w * aspectRatio);

        int childWidthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        super.onMeasure(childWidthSpec, childHeightSpec);
    }
}
