/*
 * Binds a list of SkinUrl items to skin tiles. Each bound holder gets its skin, a check mark when
 * the skin's path equals the saved wallpaper, an image and a download state. setSkins replaces the
 * list and re-reads the saved wallpaper, while updateSelectedSkin alone refreshes the mark after
 * the wallpaper changes; both redraw every row. Holders are built as SkinViewHolder and registered
 * with SkinDownloader by download URL, so download progress can reach them.
 */
package com.os12.lock.screen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lb.library.permission.PermissionUtils;
import com.os12.lock.screen.activity.ActivitySkinOS12LockScreen;
import com.os12.lock.screen.base.BaseActivity;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.image.AmbilightLoader;
import com.os12.lock.screen.module.skin.DownloadProgressView;
import com.os12.lock.screen.module.skin.SkinDownloader;
import com.os12.lock.screen.module.skin.SkinUrl;
import com.os12.lock.screen.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists skins and marks the one whose path equals the saved wallpaper setting.
 */
public final class CategorySkinAdapter extends RecyclerView.Adapter {
    /**
     * Saved wallpaper path that the check mark is compared against; it must be non-null whenever a
     * row binds, since onBindViewHolder calls equals on it.
     */
    private String selectedSkinPath;
    /**
     * Raw List of SkinUrl. Items are cast on bind, so any other type in it fails there.
     */
    List skins = new ArrayList();
    BaseActivity activity;

    public CategorySkinAdapter(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached; the RecyclerView
        // attaches it.
        return new SkinViewHolder(this, this.activity.getLayoutInflater().inflate(R.layout.item_skin, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.skins.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkinViewHolder skinViewHolder = (SkinViewHolder) holder;
        skinViewHolder.skinUrl = (SkinUrl) this.skins.get(position);
        // selectedSkinPath is set by updateSelectedSkin, which setSkins calls before rows of a new
        // list are bound.
        skinViewHolder.checkImage.setVisibility(this.selectedSkinPath.equals(skinViewHolder.skinUrl.path) ? View.VISIBLE : View.GONE);
        int state;
        // Type 2 skins are downloadable and take their state from SkinDownloader. Every other skin
        // is loaded from its path and always shows as downloaded.
        if (skinViewHolder.skinUrl.type == 2) {
            // The download state decides both the image source and what the progress view shows.
            state = SkinDownloader.getSkinState(skinViewHolder.skinUrl);
            // a downloaded skin shows its own image only when storage may be read
            AmbilightLoader.loadImage(this.activity, state == DownloadProgressView.STATUS_DOWNLOADED && PermissionUtils.hasPermissions(this.activity, ActivitySkinOS12LockScreen.storagePermissions) ? skinViewHolder.skinUrl.path : skinViewHolder.skinUrl.thumbUrl, skinViewHolder.themeImage);
            // For example, a downloaded skin without storage access still loads thumbUrl, yet its
            // progress view reads downloaded.
            skinViewHolder.progressView.setStatus(state);
        } else {
            AmbilightLoader.loadImage(this.activity, skinViewHolder.skinUrl.path, skinViewHolder.themeImage);
            skinViewHolder.progressView.setStatus(DownloadProgressView.STATUS_DOWNLOADED);
        }
        // Each bound holder is registered under its skin's download URL.
        SkinDownloader.addListener(skinViewHolder.skinUrl.downloadUrl, skinViewHolder);
    }

    public final void setSkins(List list) {
        // Clear then addAll keeps the same list object that getItemCount and onBindViewHolder
        // read.
        this.skins.clear();
        // The list must not be null, since addAll throws on null. This differs from
        // NotificationAdapter.setData.
        this.skins.addAll(list);
        // Rebinding happens through the notifyDataSetChanged in updateSelectedSkin, so setSkins
        // needs no notify of its own.
        updateSelectedSkin();
    }

    public final void updateSelectedSkin() {
        AppSettings.getInstance();
        this.selectedSkinPath = AppSettings.getWallpaper();
        // Every row is rebound, not only the old and new selected ones.
        notifyDataSetChanged();
    }
}
