package com.os12.lock.screen.module.event;

/**
 * Has no fields; the class itself is the whole message.
 */
public final class TimeTickEvent {
}
