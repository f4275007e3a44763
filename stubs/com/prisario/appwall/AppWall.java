// Stand-in for the app wall library's com.prisario.appwall.AppWall (not served): loads the gifts
// (promoted apps) through the app's GiftLoader, cache first and then the network, counts them,
// tells its listeners and lists them when opened.
package com.prisario.appwall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.prisario.appwall.gift.GiftLoadCallback;
import com.prisario.appwall.gift.GiftLoader;
import com.prisario.appwall.model.Gift;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class AppWall implements GiftLoadCallback {
    private static final AppWall INSTANCE = new AppWall();
    private final Set<AppWallListener> listeners = Collections.newSetFromMap(new WeakHashMap<AppWallListener, Boolean>());
    private Context context;
    private AppWallConfig config;
    private GiftLoader loader;
    private List gifts = new ArrayList();

    public static AppWall getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppWallConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        gifts = new ArrayList();
        loader = new GiftLoader(this);
        loader.loadCache(this.context, config);
    }

    public int getGiftCount() {
        return gifts.size();
    }

    public void addListener(AppWallListener listener) {
        listeners.add(listener);
    }

    /** Lists the gifts; a tap opens the gift's link. */
    public void showAppWall(final Context context) {
        final List shown = gifts;
        if (shown.isEmpty()) {
            return;
        }
        String[] titles = new String[shown.size()];
        for (int i = 0; i < titles.length; i++) {
            Gift gift = (Gift) shown.get(i);
            titles[i] = gift.title != null ? gift.title : gift.packageName;
        }
        new AlertDialog.Builder(context).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String link = ((Gift) shown.get(which)).link;
                if (link != null) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            }
        }).show();
    }

    @Override
    public void onLoadStart(int type) {
    }

    /** A null list keeps what is there; the network load follows the cache load. */
    @Override
    public void onLoadResult(int type, List result) {
        if (result != null) {
            gifts = result;
            for (AppWallListener listener : new ArrayList<>(listeners)) {
                listener.onGiftCountChanged();
            }
        }
        if (type == 0 && loader != null) {
            loader.loadNet(context, config);
        }
    }
}
