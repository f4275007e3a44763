/*
 * Applies a skin list loaded in the background to an OnlineSkinFragment's adapter on the UI
 * thread, skipping it while the adapter does not exist yet.
 */
package com.os12.lock.screen.skin;

import java.util.List;

final class SkinListUpdater implements Runnable {
    final OnlineSkinFragment fragment;
    final List skins;

    SkinListUpdater(OnlineSkinFragment fragment, List skins) {
        this.fragment = fragment;
        this.skins = skins;
    }

    @Override
    public final void run() {
        if (this.fragment.adapter != null) {
            this.fragment.adapter.setSkins(this.skins);
        }
    }
}
