/*
 * Callbacks for one URL's download: start, byte-count progress, and finish with a success flag.
 */
package com.os12.lock.screen.module.skin;

public interface DownloadListener {
    void onDownloadStart(final String url);

    void onDownloadProgress(final String url, final long downloaded, final long total);

    void onDownloadFinish(final String url, final boolean succeed);
}
