/*
 * Supplies the pager with one preview page per skin in its list: each page loads its skin's image
 * and is rebuilt when the skin at its position changes.
 */
package com.os12.lock.screen.view.pager;

import com.os12.lock.screen.base.BaseActivity;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.image.AmbilightLoader;
import com.os12.lock.screen.module.skin.SkinUrl;

import java.util.ArrayList;
import java.util.List;

public final class SkinPreviewAdapter extends HolderPagerAdapter {

    private List skins = new ArrayList();
    BaseActivity activity;

    public SkinPreviewAdapter(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public final PageHolder createHolder() {
        return new SkinPreviewHolder(this, activity.getLayoutInflater().inflate(R.layout.item_skin_preview, null));
    }

    @Override
    public final void bindHolder(PageHolder pageHolder) {
        SkinPreviewHolder holder = (SkinPreviewHolder) pageHolder;
        // instantiateItem sets the position before this call; storing the bound skin lets
        // isItemChanged compare against it after setSkins.
        SkinUrl skin = (SkinUrl) skins.get(holder.getPosition());
        holder.skinUrl = skin;
        AmbilightLoader.loadImage(activity, skin.path, holder.previewImage);
    }

    public final void setSkins(List skins) {
        // Clears, then copies, so that pages index this adapter's own list rather than the
        // caller's.
        this.skins.clear();
        this.skins.addAll(skins);
        // notifies the pager that the data set changed
        notifyDataSetChanged();
    }

    public final List getSkins() {
        return this.skins;
    }

    @Override
    public final boolean isItemChanged(PageHolder pageHolder) {
        SkinPreviewHolder holder = (SkinPreviewHolder) pageHolder;
        // The base class calls this only for positions below getCount; unequal skins make
        // getItemPosition return POSITION_NONE, so the pager rebuilds that page.
        return !((SkinUrl) skins.get(holder.getPosition())).equals(holder.skinUrl);
    }

    // Number of pages.
    @Override
    public final int getCount() {
        return skins.size();
    }
}
