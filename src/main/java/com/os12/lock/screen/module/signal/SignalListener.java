package com.os12.lock.screen.module.signal;

/**
 * Receives the shared SignalState each time the signal level changes.
 */
public interface SignalListener {

    /**
     * 信号变化回调
     *
     * @param state 信号状态
     */
    void onSignalChanged(SignalState state);
}
