/*
 * Empty marker event; its arrival on the bus is the signal.
 */
package com.os12.lock.screen.module.event;

public final class OpenCameraEvent {
}
