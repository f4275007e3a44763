/*
 * Gives each item the same offset on all four sides, so neighbouring cells are two gaps apart and
 * edge cells one gap from the list edge. For example, space 8 leaves 16 pixels between neighbours.
 */
package com.os12.lock.screen.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same gap, in pixels, on every side of each grid cell.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
