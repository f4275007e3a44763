/*
 * Receives the battery-changed broadcast for the monitor that registered it. It copies each
 * battery extra from the intent into that monitor's shared state, then has the monitor notify its
 * listeners. A null intent is ignored, and no listener is called in that case.
 */
package com.os12.lock.screen.module.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver {

	final BatteryMonitor monitor;

	BatteryReceiver(BatteryMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Every field is overwritten before listeners run, so they never see a half-updated state.
		// Missing extras become 0, and health becomes unknown (1).
		if (intent != null) {
			// Level is stored raw. It is read against its scale only if a consumer chooses to do
			// that.
			monitor.getState().setLevel(intent.getIntExtra("level", 0));
			monitor.getState().setStatus(intent.getIntExtra("status", 0));
			// The broadcast reports temperature as an integer in tenths of a degree Celsius, and
			// it is stored unchanged.
			monitor.getState().setTemperature(intent.getIntExtra("temperature", 0));
			monitor.getState().setVoltage(intent.getIntExtra("voltage", 0));
			monitor.getState().setScale(intent.getIntExtra("scale", 0));
			monitor.getState().setPlugged(intent.getIntExtra("plugged", 0));
			monitor.getState().setHealth(intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN));
			// Technology is the only string extra, and it stays null when the intent lacks it.
			monitor.getState().setTechnology(intent.getStringExtra("technology"));
			// Listeners run on whichever thread delivers the broadcast.
			BatteryMonitor.notifyListeners(this.monitor);
		}
	}

}
