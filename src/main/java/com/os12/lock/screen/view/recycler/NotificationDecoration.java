/*
 * Compares each row's adapter position with the state's item count, so only rows before the last
 * get the gap.
 */
package com.os12.lock.screen.view.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of 8 dp below every notification row but the last.
 */
public final class NotificationDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            // Converts dp to px with rounding: at density 2.0 this is 8 * 2 + 0.5 = 16.5, cast to
            // 16; at 1.5 it is 12.5, cast to 12.
            outRect.bottom = (int) (8 * view.getResources().getDisplayMetrics().density + 0.5f);
        } else {
            // The last row, and a view with no adapter position such as one being removed, gets no
            // offset.
            outRect.set(0, 0, 0, 0);
        }
    }
}
