/*
 * Tests whether a touch lies strictly inside a circle, comparing squared distances so no square
 * root is needed.
 */
package com.os12.lock.screen.module.lock.pattern;

public final class PatternHitTest {
    static boolean isWithinRadius(double centerX, double centerY, double radius, double x, double y) {
        double dx = centerX - x;
        double dy = centerY - y;
        return dx * dx + dy * dy < radius * radius;
    }
}
