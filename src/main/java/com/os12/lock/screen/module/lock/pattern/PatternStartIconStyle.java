/*
 * Supplies one pattern-lock look to PatternStyle: an active color returned as a fixed packed int,
 * plus separate normal and pressed start-icon drawables, each loaded through AppCompatResources
 * against the caller's context.
 */
package com.os12.lock.screen.module.lock.pattern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.os12.lock.screen.iphone12.R;

public final class PatternStartIconStyle extends PatternStyle {
    @Override
    protected final int getActiveColor() {
        return -24253;
    }

    @Override
    protected final Drawable getNormalDrawable(Context context) {
        return AppCompatResources.getDrawable(context, R.drawable.pattern_style_icon_start);
    }

    @Override
    protected final Drawable getPressedDrawable(Context context) {
        return AppCompatResources.getDrawable(context, R.drawable.pattern_style_icon_start_press);
    }
}
