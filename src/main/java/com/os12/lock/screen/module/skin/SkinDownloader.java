/*
 * Static entry point for skin downloads: it lazily creates one shared TaskRegistry and a
 * two-thread pool, starts at most one DownloadTask per URL, and reports a skin's state as a
 * DownloadProgressView status from the file on disk and the task's latest event.
 */
package com.os12.lock.screen.module.skin;

import android.os.Environment;

import com.lb.library.StringUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SkinDownloader {
    /**
     * These paths are computed once, at class load, from the external storage directory.
     */
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();
    public static final String downloadDir = externalStorageRoot + "/LockScreenAS/download/";
    public static final String skinDir = externalStorageRoot + "/LockScreenAS/skin/";

    private static TaskRegistry registry;
    private static Executor executor;

    public static int getSkinState(SkinUrl skinUrl) {
        if (StringUtils.isFileExists(skinUrl.path)) {
            return DownloadProgressView.STATUS_DOWNLOADED;
        }

        DownloadTask task = null;
        // Checking the field rather than calling getRegistry avoids creating the registry just to
        // query it.
        if (registry != null) {
            task = getRegistry().findTask(skinUrl.downloadUrl);
        }

        if (task == null) {
            return DownloadProgressView.STATUS_UNDOWNLOADS;
        }

        DownloadMessage msg = task.getMessage();

        // Registered but no event yet: the task has not sent its start event, for example while it
        // waits in the pool's queue.
        if (msg == null) {
            return DownloadProgressView.STATUS_WAIT;
        }

        // A progress event maps to downloading; a start or finish event, successful or not, maps
        // to downloaded.
        if (msg.isProgress()) {
            return DownloadProgressView.STATUS_DOWNLOADING;
        } else {
            return DownloadProgressView.STATUS_DOWNLOADED;
        }
    }

    public static String getDownloadPath(final String filename){
        return downloadDir + filename;
    }

    public static void cancelAll() {
        if (registry != null) {
            getRegistry().cancelAll();
        }
    }

    public static void addListener(String url, DownloadListener listener) {
        DownloadTask task = getRegistry().findTask(url);
        if (task != null) {
            task.addListener(listener);
        }
    }

    public static void startDownload(final String url, final String filePath, DownloadListener listener) {
        // A second request for the same URL reuses the existing task and only swaps in the new
        // listener.
        DownloadTask task = getRegistry().findTask(url);
        if (task == null) {
            task = new DownloadTask(getExecutor(), url, filePath);
            task.setRegistry(getRegistry());
            task.addListener(listener);
            task.start();
        } else {
            task.addListener(listener);
        }
    }

    private static TaskRegistry getRegistry() {
        if (registry == null) {
            synchronized (TaskRegistry.class) {
                if (registry == null) {
                    registry = new TaskRegistry();
                }
            }
        }

        return registry;
    }

    private static Executor getExecutor() {
        if (executor == null) {
            synchronized (TaskRegistry.class) {
                if (executor == null) {
                    // Fixed pool of two threads, so further tasks wait in its queue.
                    executor = Executors.newFixedThreadPool(2);
                }
            }
        }

        return executor;
    }
}
