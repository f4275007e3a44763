/*
 * Binds one skin tile in a category grid and also listens for that tile's download. Tapping the
 * progress view of a skin that is not downloaded checks storage permission and starts
 * SkinDownloader, with this holder as the listener. Each callback updates the tile only if its URL
 * matches the holder's current skinUrl. Tapping a downloaded tile opens the preview in
 * ActivitySkinOS12LockScreen, and type 0 skins skip the permission check.
 */
package com.os12.lock.screen.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lb.library.StringUtils;
import com.lb.library.ToastUtils;
import com.os12.lock.screen.activity.ActivitySkinOS12LockScreen;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.image.AmbilightLoader;
import com.os12.lock.screen.module.skin.DownloadListener;
import com.os12.lock.screen.module.skin.DownloadProgressView;
import com.os12.lock.screen.module.skin.SkinDownloader;
import com.os12.lock.screen.module.skin.SkinUrl;
import com.os12.lock.screen.util.AppUtil;

final class SkinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadListener {

    final CategorySkinAdapter adapter;
    ImageView themeImage;
    ImageView checkImage;
    DownloadProgressView progressView;
    SkinUrl skinUrl;

    SkinViewHolder(CategorySkinAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        themeImage = (ImageView) itemView.findViewById(R.id.theme_image);
        checkImage = (ImageView) itemView.findViewById(R.id.theme_check);
        progressView = (DownloadProgressView) itemView.findViewById(R.id.theme_progress);

        progressView.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    /**
     * Returns false when there is no activity. The request uses code 1204, which
     * ActivitySkinOS12LockScreen only answers with a dialog on denial, so after a grant the user
     * taps again to continue.
     */
    private boolean hasStoragePermission() {
        if (adapter.activity != null) {
            return AppUtil.requestPermission(adapter.activity, ActivitySkinOS12LockScreen.storagePermissions, 1204);
        }
        return false;
    }

    @Override
    public final void onDownloadStart(String downloadUrl) {
        // Holders are reused while downloads run, so a callback for another skin's URL must not
        // touch this tile.
        if (progressView != null && skinUrl != null && downloadUrl.equals(skinUrl.downloadUrl)) {
            progressView.setStatus(DownloadProgressView.STATUS_DOWNLOADING);
            progressView.setProgress(0);
        }
    }

    @Override
    public final void onDownloadProgress(String downloadUrl, long downloadSize, long fileSize) {
        if (progressView != null && skinUrl != null && downloadUrl.equals(skinUrl.downloadUrl)) {
            progressView.setStatus(DownloadProgressView.STATUS_DOWNLOADING);
            // Gives a fraction from 0 to 1: 512 of 2048 bytes shows 0.25. Because this is float
            // division, a fileSize of 0 produces Infinity or NaN rather than an exception.
            progressView.setProgress((float) downloadSize / (float) fileSize);
        }
    }

    @Override
    public final void onDownloadFinish(String downloadUrl, final boolean success) {
        Activity activity = adapter.activity;
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone.
        boolean destroyed = activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        if (!destroyed) {
            if (skinUrl != null && downloadUrl.equals(skinUrl.downloadUrl)) {
                if (success) {
                    progressView.setStatus(DownloadProgressView.STATUS_DOWNLOADED);
                    ToastUtils.show(adapter.activity, R.string.download_succeed);
                    // Reloads the thumbnail from the downloaded file at the skin's path.
                    if (StringUtils.isNotEmpty(skinUrl.path)) {
                        AmbilightLoader.loadImage(adapter.activity, skinUrl.path, themeImage);
                    }
                } else {
                    progressView.setStatus(DownloadProgressView.STATUS_UNDOWNLOADS);
                    ToastUtils.show(adapter.activity, R.string.download_failed);
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == progressView) {
            // Only a not-downloaded state starts a download, so taps while waiting or downloading
            // cannot start a second one. STATUS_WAIT is set before onDownloadStart arrives.
            if (progressView.getStatus() == DownloadProgressView.STATUS_UNDOWNLOADS) {
                if (hasStoragePermission()) {
                    progressView.setStatus(DownloadProgressView.STATUS_WAIT);
                    SkinDownloader.startDownload(skinUrl.downloadUrl, skinUrl.path, this);
                }
            }
            return;
        }

        // Taps on the tile do nothing until its skin is downloaded.
        if (progressView.getStatus() != DownloadProgressView.STATUS_DOWNLOADED) {
            return;
        }

        // adapter.activity must be an ActivitySkinOS12LockScreen for this cast. Type 0 skins open
        // the preview without asking for storage permission.
        if(skinUrl.type == 0) {
            ((ActivitySkinOS12LockScreen) adapter.activity).showSkinPreview(adapter.skins, skinUrl);
        }else {
            if (hasStoragePermission()) {
                ((ActivitySkinOS12LockScreen) adapter.activity).showSkinPreview(adapter.skins, skinUrl);
            }
        }
    }
}
