/*
 * Handles each Wi-Fi broadcast the monitor registers it for. It recomputes the monitor's shared
 * state, then passes that same state to every non-null listener, even when nothing changed.
 */
package com.os12.lock.screen.module.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WifiReceiver extends BroadcastReceiver {

    final WifiMonitor monitor;

    WifiReceiver(WifiMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            monitor.refresh();
            for (WifiListener listener : monitor.listeners) {
                if (listener != null) {
                    listener.onSignalChanged(monitor.state);
                }
            }
        }
    }
}
