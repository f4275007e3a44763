/*
 * Applies a skin list loaded in the background to a CategorySkinFragment's adapter on the UI
 * thread, skipping the update while the adapter has not been created.
 */
package com.os12.lock.screen.skin;

import java.util.List;

final class CategoryUpdater implements Runnable {
    final CategorySkinFragment fragment;
    final List skins;

    CategoryUpdater(CategorySkinFragment fragment, List skins) {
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
