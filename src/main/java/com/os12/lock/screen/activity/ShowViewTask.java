/*
 * Runnable that makes the skin screen's preview pager visible when it runs, so the reveal can be
 * posted for later.
 */
package com.os12.lock.screen.activity;

import android.view.View;

final class ShowViewTask implements Runnable {
    final ActivitySkinOS12LockScreen screen;

    ShowViewTask( ActivitySkinOS12LockScreen activity) {
        screen = activity;
    }

    @Override
    public final void run() {
        screen.previewPager.setVisibility( View.VISIBLE);
    }
}
