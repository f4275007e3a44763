/*
 * Mutable holder for the operator name and signal bar level, shared by SignalManager with its
 * listeners. The level starts at 0.
 */
package com.os12.lock.screen.module.signal;

public final class SignalState {

    private String operatorName;
    private int level;

    public final String getOperatorName() {
        return operatorName;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public final int getLevel() {
        return level;
    }
}
