/*
 * Square grid cell carrying its draw state and its number in the pattern string.
 */
package com.os12.lock.screen.module.lock.pattern;

import android.graphics.RectF;

public class Point extends RectF {
    /**
     * 0 normal, 1 selected, 2 error.
     */
    int state = 0;
    int cellNumber;

    Point(float left, float top, float size, int cellNumber) {
        this.left = left;
        this.top = top;
        this.right = left + size;
        this.bottom = top + size;
        this.cellNumber = cellNumber;
    }
}
