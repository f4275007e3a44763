/*
 * Empty marker event; posting an instance on the bus is the entire signal.
 */
package com.os12.lock.screen.module.event;

public final class DataChangeEvent {
}
