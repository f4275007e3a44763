/*
 * Empty marker event; subscribers act on its type alone.
 */
package com.os12.lock.screen.module.event;

public final class RandomSkinEvent {
}
