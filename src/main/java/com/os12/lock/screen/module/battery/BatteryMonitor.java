/*
 * Tracks the device battery for any number of listeners through one process-wide monitor. The
 * first listener added registers a BatteryReceiver for the battery-changed broadcast, and removing
 * the last one unregisters it. The receiver writes each broadcast into the single BatteryState
 * held here, then calls notifyListeners. Every listener therefore gets the same state object,
 * which is overwritten on each update, so a listener that needs older values must copy them.
 * getBatteryIcon turns a state into a drawable id and needs no monitor instance.
 */
package com.os12.lock.screen.module.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lb.library.AppContext;
import com.lb.library.DebugLog;
import com.os12.lock.screen.iphone12.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatteryMonitor {

	private static BatteryMonitor instance;
	/**
	 * Raw list of BatteryListener objects kept in insertion order, which is the order
	 * notifyListeners calls them in.
	 */
	final List listeners = new ArrayList();
	/**
	 * The one state object every broadcast overwrites and every listener receives; getState hands
	 * out this same reference.
	 */
	final BatteryState state = new BatteryState();
	private BatteryReceiver receiver;

	private BatteryMonitor() {
		super();
	}


	public final void addListener(BatteryListener listener) {
		// The contains check keeps a listener from being called twice per broadcast when it is
		// added twice.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}

		if (!listeners.isEmpty()) {
			// The receiver is registered only once, however many listeners are added.
			if (receiver == null) {
				// With no application context, nothing is registered and receiver stays null, so a
				// later addListener tries again.
				Context context = AppContext.getInstance().getContext();
				if (context != null) {
					this.receiver = new BatteryReceiver(this);
					final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
					// The battery-changed broadcast is sticky, so Android delivers the latest
					// battery intent soon after registration and listeners get a first update
					// without waiting for a change.
					context.registerReceiver(this.receiver, intentFilter);
				}
			}
		}

	}

	public final BatteryState getState() {
		return state;
	}

	// Passes the current battery state to every registered listener.
	static void notifyListeners(BatteryMonitor monitor) {
		Iterator iterator = monitor.listeners.iterator();
		while (iterator.hasNext()) {
			BatteryListener listener = (BatteryListener) iterator.next();
			if (listener != null) {
				listener.onBatteryChanged(monitor.state);
			}
		}
	}


	public final void removeListener(BatteryListener listener) {
		listeners.remove(listener);
		// The broadcast is unregistered only when no listeners remain; removing a listener that is
		// not in the list is a no-op apart from this check.
		if (listeners.isEmpty()) {
			if (receiver != null) {
				Context context = AppContext.getInstance().getContext();
				if (context != null) {
					try {
						context.unregisterReceiver(this.receiver);
					} catch (Exception e) {
						if (DebugLog.DEBUG) {
							e.printStackTrace();
						}
					}
				}
				// The reference is cleared even when there was no context or unregistering threw,
				// so the next addListener registers a fresh receiver.
				this.receiver = null;
			}
		}
	}


	/**
	 * Maps the level to one of ten icons in steps of ten, charging or not. For example, level 55
	 * fails the 50 test and passes the 60 test, giving the 60 icon. Level is compared directly as
	 * a percentage, without using scale.
	 */
	public static int getBatteryIcon(BatteryState state) {
		int level = state.getLevel();
		// A full battery counts as charging, so it gets the charging icon.
		boolean charging = state.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
				|| state.getStatus() == BatteryManager.BATTERY_STATUS_FULL;
		// Zero and any negative level fall into the lowest bucket, and anything above 90 falls
		// into the last one.
		if (level <= 10) {
			return charging ? R.drawable.vector_battery_charging_10 : R.drawable.vector_battery_10;
		}

		else if (level <= 20) {
			return charging ? R.drawable.vector_battery_charging_20 : R.drawable.vector_battery_20;
		}

		else if (level <= 30) {
			return charging ? R.drawable.vector_battery_charging_30 : R.drawable.vector_battery_30;
		}

		else if (level <= 40) {
			return charging ? R.drawable.vector_battery_charging_40 : R.drawable.vector_battery_40;
		}
		else if (level <= 50) {
			return charging ? R.drawable.vector_battery_charging_50 : R.drawable.vector_battery_50;
		}

		else if (level <= 60) {
			return charging ? R.drawable.vector_battery_charging_60 : R.drawable.vector_battery_60;
		}
		else if (level <= 70) {
			return charging ? R.drawable.vector_battery_charging_70 : R.drawable.vector_battery_70;
		}

		else if (level <= 80) {
			return charging ? R.drawable.vector_battery_charging_80 : R.drawable.vector_battery_80;
		}

		else if (level <= 90) {
			return charging ? R.drawable.vector_battery_charging_90 : R.drawable.vector_battery_90;
		}
		else {
			return charging ? R.drawable.vector_battery_charging_100 : R.drawable.vector_battery_100;
		}

	}

	/**
	 * Creates the monitor lazily on first use and returns the same instance on every later call.
	 */
	public static BatteryMonitor getInstance() {
		if (instance == null) {
			synchronized (BatteryMonitor.class) {
				if (instance == null) {
					instance = new BatteryMonitor();
				}
			}
		}
		return instance;
	}
}
