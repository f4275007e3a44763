/*
 * Dot style, the only one here that pads the grid with an inset; it also uses a red error tint, a
 * 4dp line and a smaller 10dp selected circle.
 */
package com.os12.lock.screen.module.lock.pattern;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.lb.library.DensityUtils;
import com.os12.lock.screen.iphone12.R;

public final class DotPatternStyle extends PatternStyle {
	@Override
	protected final ColorFilter createColorFilter() {
		return new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
	}

	@Override
	protected final Drawable getNormalDrawable(Context context) {
		return AppCompatResources.getDrawable(context, R.drawable.pattern_style_icon_dot);
	}

	@Override
	protected final int getActiveColor() {
		return -11105551;
	}

	@Override
	protected final Drawable getPressedDrawable(Context context) {
		return AppCompatResources.getDrawable(context, R.drawable.pattern_style_icon_dot_press);
	}

	@Override
	protected final int getLineWidth(Context context) {
		return DensityUtils.dpToPx(context, 4.0F);
	}

	@Override
	protected final boolean hasInset() {
		// Makes onSizeChanged push the columns in by three quarters of the hit radius, e.g. 78px
		// when the radius is 105.
		return true;
	}

	@Override
	protected final int getDotSize(Context context) {
		// Radius of the filled circle drawn behind each selected icon, also used as the arrow
		// size.
		return DensityUtils.dpToPx(context, 10.0F);
	}
}
