/*
 * Background thread for GiftLoader.loadNet. It runs GiftNetLoader.loadGifts, clears the loader's
 * netLoading flag and posts the result as a type 1 LoadResultTask; the result is null when
 * loadGifts gives up or the version is unchanged.
 */
package com.prisario.appwall.gift;

import android.content.Context;

import com.prisario.appwall.AppWallConfig;
import com.lb.library.HandlerHelper;

import java.util.List;

final class GiftNetThread extends Thread {
    final GiftLoader owner;
    final Context context;
    final AppWallConfig config;
    
    GiftNetThread(GiftLoader loader, Context context, AppWallConfig config) {
        super();
        this.owner = loader;
        this.context = context;
        this.config = config;
    }
    
    @Override
    public final void run() {
        new GiftNetLoader();
        List gifts = GiftNetLoader.loadGifts(context, config);
        // Cleared before the post, so isNetLoading already returns false when the result task
        // runs.
        owner.netLoading = false;
        HandlerHelper.getInstance().post(new LoadResultTask(owner, 1, gifts));
    }
}
