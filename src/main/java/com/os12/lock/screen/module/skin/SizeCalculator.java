/*
 * Maps a measured width to a two-element array: width spec, then height spec.
 */
package com.os12.lock.screen.module.skin;

public interface SizeCalculator {
    int[] calculateMeasureSpecs(int width);
}
