/*
 * Mutable holder for the most recent battery broadcast values. BatteryReceiver writes every field
 * and hands one shared instance to all listeners.
 */
package com.os12.lock.screen.module.battery;

public final class BatteryState {
    /**
     * The level reads 67 until the first broadcast overwrites it.
     */
    private int level = 67;
    private int scale;
    private String technology;
    private int status;
    /**
     * The default temperature is in place only until the receiver sets the broadcast value.
     */
    private int temperature = 28;
    private int voltage;
    private int plugged;
    /**
     * Health starts at 0; after any broadcast it holds the intent's value, or the unknown constant
     * if the extra is missing.
     */
    private int health;

    public BatteryState() {
        super();
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setTechnology(String technology) {
        this.technology = technology;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public final void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public final void setScale(int scale) {
        this.scale = scale;
    }

    public final void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public final void setHealth(int health) {
        this.health = health;
    }
}
