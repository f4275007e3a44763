/*
 * Wraps one CustomFloatingActionButton so that its hide can be posted or delayed as a Runnable.
 */
package com.os12.lock.screen.view;

/**
 * Hides the floating button when run.
 */
final class HideRunnable implements Runnable
{
	final CustomFloatingActionButton button;

	HideRunnable(CustomFloatingActionButton floatingActionButton)
	{
		button = floatingActionButton;
	}

	@Override
	public final void run()
	{
		button.hide();
	}
}
