/*
 * Routes a toolbar navigation click to the given activity's onBackPressed, so any override there,
 * such as an exit interstitial, also runs for the arrow.
 */
package com.os12.lock.screen.view;

import android.view.View;

import com.os12.lock.screen.base.BaseActivity;

/**
 * The toolbar's back arrow: acts as the back key of the activity it was set up for.
 */
final class NavigationBackListener implements View.OnClickListener
{
	final CustomToolbarLayout layout;
	final BaseActivity activity;

	NavigationBackListener(CustomToolbarLayout toolbarLayout, BaseActivity baseActivity)
	{
		layout = toolbarLayout;
		activity = baseActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.onBackPressed();
	}
}
