/*
 * Repeats SlideLayout's hint. When the animation ends, it hides hintView and, while detached is
 * false, posts the layout itself as a Runnable 1000 ms later. Once detached is set, the repeat
 * stops.
 */
package com.os12.lock.screen.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the hint when its animation ends and runs it again while the layout is attached.
 */
final class HintAnimationListener implements Animation.AnimationListener
{
	final SlideLayout layout;

	HintAnimationListener(SlideLayout slideLayout)
	{
		layout = slideLayout;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		layout.hintView.setVisibility(View.INVISIBLE);
		if (!layout.detached)
		{
			layout.postDelayed(layout, 1000);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}
}
