/*
 * Backs the online skin grid with one list: the loaded skins first, then a header entry appended
 * last. Each entry's type field picks its view type, 1 for a skin cell and any other value for the
 * header cell. A skin cell shows a check mark when its path equals the stored wallpaper path. The
 * view holders share the list and the owner fragment and read them on clicks.
 */
package com.os12.lock.screen.skin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lb.library.AppContext;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.image.AmbilightLoader;
import com.os12.lock.screen.module.skin.SkinUrl;
import com.os12.lock.screen.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

final class SkinAdapter extends RecyclerView.Adapter {
    private final int HEADER_TYPE;
    private final int ITEM_TYPE;
    final OnlineSkinFragment owner;
    /**
     * Cached wallpaper path, refreshed by refreshSelection; it is set before the first bind
     * because the list stays empty until setSkins.
     */
    private String selectedPath;
    List skins;

    SkinAdapter(OnlineSkinFragment fragment) {
        this.owner = fragment;
        this.HEADER_TYPE = 0;
        this.ITEM_TYPE = 1;
        this.skins = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.skins.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == this.HEADER_TYPE) {
            view = this.owner.activity.getLayoutInflater().inflate(R.layout.item_skin_header, parent, false);
            return new HeaderViewHolder(this, view);
        }
        view = this.owner.activity.getLayoutInflater().inflate(R.layout.item_skin, parent, false);
        return new SkinViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof HeaderViewHolder)) {
            SkinViewHolder holder = (SkinViewHolder) viewHolder;
            holder.skin = (SkinUrl) this.skins.get(position);
            // Both visibilities are set because holders are reused for other positions.
            holder.checkImage.setVisibility(this.selectedPath.equals(holder.skin.path) ? View.VISIBLE : View.GONE);
            AmbilightLoader.loadImage(AppContext.getInstance().getContext(), holder.skin.path, holder.themeImage);
        }
    }

    final void setSkins(List skins) {
        this.skins.clear();
        this.skins.addAll(skins);
        // Appended after the loaded skins, so the header is the last cell; for example, 5 skins
        // give 6 items with the header at position 5.
        this.skins.add(SkinUrl.createHeader());
        refreshSelection();
    }

    @Override
    public final int getItemViewType(int position) {
        // Any type other than 1, including the header entry, gets the header layout.
        return ((SkinUrl) this.skins.get(position)).type != 1 ? this.HEADER_TYPE : this.ITEM_TYPE;
    }

    final void refreshSelection() {
        AppSettings.getInstance();
        this.selectedPath = AppSettings.getWallpaper();
        // Rebinds every item so the check marks follow the newly read path.
        notifyDataSetChanged();
    }
}
