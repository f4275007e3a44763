/*
 * Writes the source key into the same appwall_gift file that GiftPreferences uses and commits
 * before returning.
 */
package com.prisario.appwall.gift;

import android.content.Context;

/**
 * Remembers which source key supplied the stored gifts.
 */
public final class SourceRecorder {
    public static void record(Context context, String key) {
        context.getSharedPreferences("appwall_gift", Context.MODE_PRIVATE).edit().putString("gift_source", key).commit();
    }
}
