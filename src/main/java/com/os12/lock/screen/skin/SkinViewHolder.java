/*
 * Holds one skin cell of the online grid. A tap opens the activity's preview with only the type 1
 * entries of the adapter list and the tapped position. A long press on a type 1 skin opens the
 * SkinMenuDialog for that skin.
 */
package com.os12.lock.screen.skin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.os12.lock.screen.activity.ActivitySkinOS12LockScreen;
import com.os12.lock.screen.base.SkinMenuDialog;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.skin.SkinUrl;

import java.util.ArrayList;
import java.util.List;

final class SkinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    final SkinAdapter adapter;
    ImageView checkImage;
    ImageView themeImage;
    /**
     * Set by SkinAdapter on every bind; null before the first bind.
     */
    SkinUrl skin;

    SkinViewHolder(SkinAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.themeImage = (ImageView) itemView.findViewById(R.id.theme_image);
        this.checkImage = (ImageView) itemView.findViewById(R.id.theme_check);
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        ActivitySkinOS12LockScreen activitySkinOS12LockScreen = (ActivitySkinOS12LockScreen) this.adapter.owner.activity;
        List<SkinUrl> skins = new ArrayList<>();
        for (SkinUrl skin : (List<SkinUrl>) this.adapter.skins) {
            if (skin.type == 1) {
                skins.add(skin);
            }
        }
        // The position counts within the full list; setSkins puts the header last, so it never
        // shifts a position before it.
        activitySkinOS12LockScreen.showPreview(skins, getAdapterPosition());
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.skin.type == 1) {
            SkinMenuDialog.newInstance(this.skin).show(this.adapter.owner.activity.getSupportFragmentManager(), null);
            // Returning true consumes the press, so the click handler does not also run.
            return true;
        }
        return false;
    }
}
