package com.os12.lock.screen.module.wifi;

/**
 * Mutable and held by WifiMonitor; level is -1 whenever disconnected.
 */
public final class WifiState {

    private int level;
    private boolean connected;

    public final void setLevel(int l) {
        level = l;
    }

    public final void setConnected(boolean c) {
        connected = c;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final int getLevel() {
        return level;
    }
}
