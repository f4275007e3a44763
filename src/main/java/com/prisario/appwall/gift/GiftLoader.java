/*
 * Starts gift loading from the local cache or the network, each on a new thread. It keeps one busy
 * flag per source, so a second request for a source is ignored while one is running. Start and
 * result are reported through tasks posted to HandlerHelper, carrying type 0 for the cache and 1
 * for the network.
 */
package com.prisario.appwall.gift;

import android.content.Context;

import com.prisario.appwall.AppWallConfig;
import com.lb.library.HandlerHelper;

public final class GiftLoader {
    
    GiftLoadCallback callback;
    /**
     * volatile because the worker threads clear these flags while callers on other threads read
     * them.
     */
    volatile boolean cacheLoading;
    volatile boolean netLoading;
    
    public GiftLoader(GiftLoadCallback callback) {
        this.callback = callback;
    }
    
    // type 1 is the network load, type 0 the cached load
    private void setLoading(int type) {
        if (type == 1) {
            netLoading = true;
        } else {
            cacheLoading = true;
        }
        // The flag is set before the start task is posted and before the thread begins, so the
        // worker's reset always follows it.
        HandlerHelper.getInstance().post(new LoadStartTask(this, type));
    }
    
    public final void loadCache(Context context, AppWallConfig config) {
        if (!cacheLoading) {
            setLoading(0);
            new GiftCacheThread(this, context, config).start();
        }
    }
    
    public final boolean isNetLoading() {
        return netLoading;
    }
    
    public final void loadNet(Context context, AppWallConfig config) {
        if (!netLoading) {
            setLoading(1);
            new GiftNetThread(this, context, config).start();
        }
    }
}
