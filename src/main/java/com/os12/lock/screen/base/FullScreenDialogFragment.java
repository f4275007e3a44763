/*
 * Turns BaseDialogFragment into a full-width sheet fixed to the bottom of the screen. Every layout
 * hook is final, returning bottom alignment, MATCH_PARENT width, the translate animation and a
 * transparent window background. Subclasses only supply createContentView, whose view is layered
 * above a center-cropped, slightly transparent image view.
 */
package com.os12.lock.screen.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.os12.lock.screen.iphone12.R;

public abstract class FullScreenDialogFragment extends BaseDialogFragment {
    protected abstract View createContentView(LayoutInflater inflater);

    @Override
    protected final Drawable createBackground() {
        // Overrides the bottom-aligned background of the base class, so the window draws nothing
        // itself and only the frame's children are visible.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    protected final int getAnimationStyle() {
        return R.style.dialog_anim_translate_style;
    }

    @Override
    protected final int getWidth() {
        // The dialog spans the full width.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected final boolean isBottomAligned() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The image view is added first, so it sits beneath the content; at alpha 0.9, whatever is
        // behind it shows through faintly.
        FrameLayout frameLayout = new FrameLayout(this.activity);
        ImageView imageView = new ImageView(this.activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAlpha(0.9F);
        frameLayout.addView(imageView);
        frameLayout.addView(createContentView(inflater));
        return frameLayout;
    }
}
