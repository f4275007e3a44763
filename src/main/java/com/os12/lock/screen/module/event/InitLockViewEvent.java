/*
 * Empty marker event; subscribers react only to its type arriving.
 */
package com.os12.lock.screen.module.event;

public final class InitLockViewEvent {
}
