/*
 * Callback that receives the shared battery state object each time the monitor gets a new battery
 * broadcast.
 */
package com.os12.lock.screen.module.battery;

public interface BatteryListener {

	void onBatteryChanged(BatteryState state);
}
