/*
 * Vertical container that inflates a spacer and a Toolbar and looks them up by child position:
 * index 0 is the spacer and index 1 is the toolbar. setupToolbar makes the toolbar the activity's
 * support action bar, sets its title, and adds a navigation icon and click listener when a
 * resource is given. setTitle is the shortcut that uses a back icon with a NavigationBackListener.
 */
package com.os12.lock.screen.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.os12.lock.screen.base.BaseActivity;
import com.os12.lock.screen.iphone12.R;

public class CustomToolbarLayout extends LinearLayout
{
	private ActionBar actionBar;
	private Space spacer;
	private Toolbar toolbar;

	public CustomToolbarLayout(Context context)
	{
		this(context, null);
	}

	public CustomToolbarLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CustomToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
		inflate(getContext(), R.layout.layout_custom_toolbar, this);
		// The children exist once inflated, so a layout built in code finds them too.
		onFinishInflate();
	}

	private static void setFullWidthParams(View view)
	{
		// Below KitKat, the spacer keeps whatever size the inflated layout gave it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			return;
		}
		// These params have full width and zero height and no weight, replacing the spacer's
		// inflated size.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		if (view != null)
		{
			view.setLayoutParams(lp);
		}
	}

	public final Toolbar getToolbar()
	{
		return toolbar;
	}

	public final void setTitle(BaseActivity activity, String title)
	{
		setupToolbar(activity, title, R.drawable.vector_back_balck, new NavigationBackListener(this, activity));
	}

	public final void setupToolbar(BaseActivity activity, String title, int navigationIconRes, View.OnClickListener listener)
	{
		setFullWidthParams(spacer);
		toolbar.setTitle(title);
		// This must run before getSupportActionBar, which then returns the action bar wrapping
		// this toolbar.
		activity.setSupportActionBar(toolbar);
		actionBar = activity.getSupportActionBar();
		// A resource id of 0 means no navigation icon, and in that case the listener is ignored as
		// well.
		if (navigationIconRes != 0)
		{
			toolbar.setNavigationIcon(navigationIconRes);
			toolbar.setNavigationOnClickListener(listener);
		}
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The casts depend on the child order in the toolbar layout; reordering its children makes
		// them fail with a ClassCastException.
		spacer = (Space) getChildAt(0);
		toolbar = (Toolbar) getChildAt(1);
		toolbar.setTitleTextAppearance(getContext(), R.style.M_Toolbar_Title);
	}
}
