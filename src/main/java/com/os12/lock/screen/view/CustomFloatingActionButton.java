package com.os12.lock.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melnykov.fab.FloatingActionButton;

/**
 * It is its own click listener and the handler is empty, so taps do nothing here.
 */
public class CustomFloatingActionButton extends FloatingActionButton implements View.OnClickListener
{
	private Runnable hideTask = new HideRunnable(this);

	public CustomFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		setOnClickListener(this);
	}

	public CustomFloatingActionButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		
	}

	@Override
	final public void show()
	{
		// Removes any pending hideTask before the superclass show() runs, so a queued hide does not
		// run afterwards.
		removeCallbacks(hideTask);
		super.show();
	}
}
