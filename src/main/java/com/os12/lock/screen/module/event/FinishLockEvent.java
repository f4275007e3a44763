/*
 * Empty marker event carrying no data; its type alone is the message.
 */
package com.os12.lock.screen.module.event;

public final class FinishLockEvent {
}
