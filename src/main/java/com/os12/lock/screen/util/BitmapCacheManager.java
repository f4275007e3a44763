package com.os12.lock.screen.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holder of a bitmap cache and a worker thread pool.
 */
public final class BitmapCacheManager {

    private static BitmapCacheManager instance;

    private Context context;

    /**
     * Bitmap Cache
     */
    private android.support.v4.util.LruCache bitmapCache;

    private Executor executor;

    private BitmapCacheManager() {
    }

    public static BitmapCacheManager getInstance() {
        if (instance == null) {
            instance = new BitmapCacheManager();
        }
        return instance;
    }

    /**
     * Must run before the cache or executor is used, because both stay null until then.
     */
    public final void init(Context context) {
        this.context = context;

        // Create bitmap cache sized to an eighth of the memory class
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // In kilobytes, the unit of BitmapLruCache.sizeOf: a memory class of 128 gives
        // 128 * 1024 / 8 = 16384 as the limit.
        float cacheSize = (am.getMemoryClass() * 1024) / 8f;
        int maxMemory = Math.round(cacheSize);

        // Initialize bitmap cache.
        bitmapCache = new BitmapLruCache(this, maxMemory);

        // At most five worker threads run, and further tasks queue.
        executor = Executors.newFixedThreadPool(5);
    }
}
