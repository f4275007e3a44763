/*
 * Provides one process-wide Otto bus whose handlers are always reached from the main thread. A
 * post from another thread is wrapped in a MainThreadPoster and queued on a Handler bound to the
 * main looper, which posts it again from there. Unregister failures are swallowed and printed only
 * in debug builds.
 */
package com.os12.lock.screen.module.event;

import android.os.Handler;
import android.os.Looper;

import com.lb.library.DebugLog;

public class MainThreadBus extends com.squareup.otto.Bus {

	private static MainThreadBus instance;
	private Handler mainHandler = new Handler(Looper.getMainLooper());


	private MainThreadBus() {
		super();
	}


	public static MainThreadBus getInstance() {
		if (instance == null) {
			synchronized (MainThreadBus.class) {
				if (instance == null) {
					instance = new MainThreadBus();
				}
			}
		}
		return instance;
	}

	// Events sent from other threads are re-sent on the main thread.
	@Override
	public final void post(Object event) {
		// Looper.myLooper() is null on threads that have no looper, so those threads also take the
		// handler path.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			this.mainHandler.post(new MainThreadPoster(this, event));
		}
		else {
			super.post(event);
		}
	}

	@Override
	public final void unregister(Object object) {
		try {
			super.unregister(object);
		} catch (Exception e) {
			if (DebugLog.DEBUG) {
				e.printStackTrace();
			}

		}
	}
}
