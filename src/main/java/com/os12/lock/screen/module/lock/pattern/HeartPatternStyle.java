/*
 * Heart icons with their own active color; the base style's defaults cover the rest.
 */
package com.os12.lock.screen.module.lock.pattern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.os12.lock.screen.iphone12.R;

public final class HeartPatternStyle extends PatternStyle {
	@Override
	protected final Drawable getNormalDrawable(Context context) {
		return AppCompatResources.getDrawable(context, R.drawable.pattern_style_icon_heart);
	}

	@Override
	protected final int getActiveColor() {
		// Overrides the base style's white for the filled circles behind selected icons and the
		// lines between them.
		return -29414;
	}

	@Override
	protected final Drawable getPressedDrawable(Context context) {
		return AppCompatResources.getDrawable(context, R.drawable.pattern_style_icon_heart_press);
	}
}
