package com.prisario.appwall.gift;

/**
 * The cache side of the loader; GiftCacheThread reads the cache itself through GiftDao.
 */
final class GiftCacheLoader {
}
