/*
 * Background thread for GiftLoader.loadCache. It sets up the database helper, reads the gifts
 * stored for the saved version, clears the loader's cacheLoading flag and posts the result to
 * HandlerHelper as a type 0 LoadResultTask.
 */
package com.prisario.appwall.gift;

import android.content.Context;
import android.text.TextUtils;

import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.db.DbHelper;
import com.prisario.appwall.db.GiftDao;
import com.lb.library.HandlerHelper;

import java.util.List;

final class GiftCacheThread extends Thread {
    final GiftLoader owner;
    final Context context;
    final AppWallConfig config;
    
    GiftCacheThread(GiftLoader loader, Context context, AppWallConfig config) {
        super();
        this.owner = loader;
        this.context = context;
        this.config = config;
    }
    
    @Override
    public final void run() {
        // DbHelper is set up on this thread before GiftDao is queried below.
        DbHelper.init(context, config);
        new GiftCacheLoader();
        String version = GiftPreferences.getVersion();
        // With no saved version there is nothing to query, and the posted result is null.
        List gifts = !TextUtils.isEmpty(version) ? GiftDao.getInstance().queryGifts(this.context, version) : null;
        // Cleared before the post, so a new loadCache call may start before this result is
        // handled.
        owner.cacheLoading = false;
        HandlerHelper.getInstance().post(new LoadResultTask(this.owner, 0, gifts));
    }
}
