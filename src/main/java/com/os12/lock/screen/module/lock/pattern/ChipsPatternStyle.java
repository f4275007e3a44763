/*
 * Gives the chips icons and an active color; line width, dot size, inset and error filter come
 * from the base style.
 */
package com.os12.lock.screen.module.lock.pattern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.os12.lock.screen.iphone12.R;

public final class ChipsPatternStyle extends PatternStyle {
	@Override
	protected final Drawable getNormalDrawable(Context context) {
		return AppCompatResources.getDrawable(context, R.drawable.pattern_style_icon_chips);
	}

	@Override
	protected final int getActiveColor() {
		// Used for selected-dot circles and connecting lines unless they are drawn in error.
		return -11798359;
	}

	@Override
	protected final Drawable getPressedDrawable(Context context) {
		return AppCompatResources.getDrawable(context, R.drawable.pattern_style_icon_chips_press);
	}
}
