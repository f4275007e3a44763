/*
 * Click listener bound to one row position of the delay screen. A click stores that position as
 * the selected index and redraws the check marks, so only the clicked row shows as chosen.
 */
package com.os12.lock.screen.activity;

import android.view.View;

final class SelectItemListener  implements View.OnClickListener {
    final DelayActivityOS12LockScreen screen;
    final int index;

    SelectItemListener(DelayActivityOS12LockScreen delayActivity, int position) {
        screen = delayActivity;
        index = position;
    }

    @Override
    public final void onClick( View view) {
        // The index must be stored before updateCheckImages, which reads it.
        screen.selectedIndex = index;
        DelayActivityOS12LockScreen.updateCheckImages( screen);
    }
}
