/*
 * Base look for the pattern grid and the fallback for an unknown saved style index; subclasses
 * override single methods to swap icons, colors and sizes. PatternLockView calls each getter once
 * in initStyle, except getActiveColor, reread on each draw, and hasInset, read at first layout.
 */
package com.os12.lock.screen.module.lock.pattern;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.lb.library.DensityUtils;
import com.os12.lock.screen.iphone12.R;

public class PatternStyle {
	protected ColorFilter createColorFilter() {
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 turns the pressed icon grey when a pattern is rejected.
		matrix.setSaturation(0.0F);
		return new ColorMatrixColorFilter(matrix);
	}

	protected Drawable getNormalDrawable(Context context) {
		return AppCompatResources.getDrawable(context, R.drawable.pattern_style_icon_heart);
	}

	protected int getActiveColor() {
		return Color.WHITE;
	}

	protected Drawable getPressedDrawable(Context context) {
		return AppCompatResources.getDrawable(context, R.drawable.pattern_style_icon_heart_press);
	}

	protected int getLineWidth(Context context) {
		return DensityUtils.dpToPx(context, 10.0F);
	}

	protected boolean hasInset() {
		return false;
	}

	protected int getDotSize(Context context) {
		return DensityUtils.dpToPx(context, 12.0F);
	}
}
