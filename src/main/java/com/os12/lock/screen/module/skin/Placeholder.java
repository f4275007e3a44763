/*
 * Empty final class; it declares no fields or methods.
 */
package com.os12.lock.screen.module.skin;

public final class Placeholder {
}
