/*
 * Empty marker event with no fields; only its type matters to subscribers.
 */
package com.os12.lock.screen.module.event;

public final class PhoneCallEvent {
}
