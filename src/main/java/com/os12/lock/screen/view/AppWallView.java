/*
 * Shows a gift-count badge that opens the AppWall screen when tapped. Once attached, it listens to
 * AppWall so that each onGiftCountChanged callback refreshes the count view. Each time the view
 * becomes VISIBLE after being in some other state, it replays the animation loaded in the
 * constructor.
 */
package com.os12.lock.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.prisario.appwall.AppWall;
import com.prisario.appwall.AppWallCountView;
import com.prisario.appwall.AppWallListener;
import com.os12.lock.screen.iphone12.R;

public class AppWallView extends RelativeLayout implements View.OnClickListener, AppWallListener
{
	/**
	 * Child view from the inflated layout that shows the gift count; it is found once and reused
	 * by every count refresh.
	 */
	private final AppWallCountView countView;
	private final Animation animation;
	/**
	 * The last visibility seen by onVisibilityChanged. It starts as GONE, so the first change to
	 * VISIBLE counts as a change and starts the animation.
	 */
	private int visibility = View.GONE;

	public AppWallView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflate(context, R.layout.layout_main_gift, this);
		countView = (AppWallCountView) findViewById(R.id.main_gift_count);
		this.setOnClickListener(this);
		animation = AnimationUtils.loadAnimation(context, R.anim.appwall_ainm_scale);
	}

	@Override
	public final void onGiftCountChanged()
	{

		// Shows the gift count as text in the count view.
		countView.setCount(String.valueOf(AppWall.getInstance().getGiftCount()));

	}

	@Override
	protected void onAttachedToWindow()
	{
		// Fills the count before registering with AppWall, so the label is set even before any
		// callback arrives.
		onGiftCountChanged();
		// From here on, AppWall calls onGiftCountChanged on this view whenever the count changes.
		AppWall.getInstance().addListener(this);
		super.onAttachedToWindow();
	}

	public void onClick(View v)
	{
		AppWall.getInstance().showAppWall(getContext());
	}

	@Override
	protected void onVisibilityChanged(View changedView, int newVisibility)
	{
		super.onVisibilityChanged(changedView, newVisibility);
		// Repeated calls with the same value are ignored, so the animation restarts only on a real
		// change into VISIBLE, not on every visibility callback.
		if (visibility != newVisibility)
		{
			visibility = newVisibility;
			if (visibility == View.VISIBLE)
			{
				startAnimation(animation);
			}
		}
	}

}
