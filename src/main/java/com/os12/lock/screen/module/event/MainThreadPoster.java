/*
 * Runnable queued on the main looper that posts its event again through the singleton bus, which
 * then delivers it directly.
 */
package com.os12.lock.screen.module.event;

final class MainThreadPoster implements Runnable {

	final MainThreadBus bus;
	final Object event;

	MainThreadPoster(MainThreadBus bus, Object event) {
		super();
		this.bus = bus;
		this.event = event;
	}


	@Override
	public final void run() {
		MainThreadBus.getInstance().post(this.event);
	}
}
