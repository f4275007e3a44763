/*
 * Implemented by the loader's user; LoadStartTask and LoadResultTask call its two methods on
 * GiftLoader's callback.
 */
package com.prisario.appwall.gift;

import java.util.List;

/**
 * Told on the main thread when a load starts and what it returned. type 0 is the cache load, type 1
 * the network load; a null list means nothing new.
 */
public interface GiftLoadCallback {
    void onLoadStart(int type);

    void onLoadResult(int type, List gifts);
}
