/*
 * Holds the header cell of the online skin grid; a tap anywhere on it asks the hosting skin
 * activity to request storage permission and pick an image, so the owner fragment must sit in an
 * ActivitySkinOS12LockScreen.
 */
package com.os12.lock.screen.skin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.os12.lock.screen.activity.ActivitySkinOS12LockScreen;

final class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final SkinAdapter adapter;

    HeaderViewHolder(SkinAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        ((ActivitySkinOS12LockScreen) this.adapter.owner.activity).requestStoragePermissionAndPick();
    }
}
