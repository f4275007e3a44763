/*
 * Copies a chosen image into the skin directory under a time-stamped name, saves it as a skin
 * entry, makes it the wallpaper and posts a change event so listeners can refresh. The steps run
 * in order: the file is stored, the skin is registered, the wallpaper setting is pointed at its
 * path, and the event is posted last.
 */
package com.os12.lock.screen.activity;

import com.lb.library.FileUtil;
import com.lb.library.StringUtils;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.event.DataChangeEvent;
import com.os12.lock.screen.module.skin.SkinDownloader;
import com.os12.lock.screen.module.skin.SkinRepository;
import com.os12.lock.screen.module.skin.SkinUrl;
import com.os12.lock.screen.util.AppSettings;

import java.io.File;

final class ApplySkinTask implements Runnable {
    final ActivitySkinOS12LockScreen screen;
    final String path;

    ApplySkinTask(ActivitySkinOS12LockScreen activity, String path) {
        screen = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        SkinUrl url = new SkinUrl();
        url.type = 1;
        File file = new File( SkinDownloader.skinDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is the directory string followed directly by the current millisecond count, so
        // applies made in different milliseconds produce different files.
        String imagePath = SkinDownloader.skinDir + System.currentTimeMillis();
        StringUtils.createFile( imagePath, false);
        // fall back to the original file when the copy fails
        if (!FileUtil.copyFile(new File(this.path), new File(imagePath))) {
            imagePath = this.path;
        }
        // url.path names either the new copy or, if copying failed, the source file itself, and
        // the wallpaper setting uses that same path.
        url.path = imagePath;
        SkinRepository.addSkin( screen.getApplicationContext(), url);
        AppSettings.getInstance().setWallpaper( url.path);
        MainThreadBus.getInstance().post( new DataChangeEvent());
    }
}
