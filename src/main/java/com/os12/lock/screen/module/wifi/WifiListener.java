package com.os12.lock.screen.module.wifi;

/**
 * Receives the shared WifiState after every handled Wi-Fi broadcast.
 */
public interface WifiListener {

    /**
     * 信号变化回调
     *
     * @param state 信号状态
     */
    void onSignalChanged(WifiState state);
}
