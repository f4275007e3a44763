/*
 * Mutable Wi-Fi snapshot shared by WifiMonitor with its listeners. Connected false with level -1
 * means there is no Wi-Fi connection.
 */
package com.os12.lock.screen.module.wifi;

public final class WifiState {

    private int level;
    private boolean connected;

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final int getLevel() {
        return level;
    }
}
