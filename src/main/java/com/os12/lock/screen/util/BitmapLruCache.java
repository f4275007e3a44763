/*
 * LRU bitmap cache whose capacity, given by BitmapCacheManager, is counted in kilobytes because
 * sizeOf reports byte counts divided by 1024.
 */
package com.os12.lock.screen.util;

import android.graphics.Bitmap;

final class BitmapLruCache extends android.support.v4.util.LruCache {

    final BitmapCacheManager owner;

    BitmapLruCache(BitmapCacheManager owner, int maxMemory) {
        super(maxMemory);
        this.owner = owner;
    }

    /**
     * Size of a cached bitmap in kilobytes.
     */
    @Override
    protected final int sizeOf(Object key, Object bitmap) {
        // Integer division: a 1920x1080 ARGB_8888 bitmap (8,294,400 bytes) counts as 8100, while
        // one under 1024 bytes counts as 0.
        return ((Bitmap) bitmap).getByteCount() / 1024;
    }
}
