/*
 * Static getters and setters over one private preferences file; each write is committed
 * synchronously before it returns. Version and config URL can be read back, with null meaning
 * unset, while the gift params, extra and update time are only written here. SourceRecorder writes
 * its key into the same file.
 */
package com.prisario.appwall.gift;

import android.content.Context;
import android.content.SharedPreferences;

import com.lb.library.AppContext;

/**
 * What the gift loader keeps between runs, in the "appwall_gift" preferences.
 */
public final class GiftPreferences {
    private static final String VERSION = "gift_version";
    private static final String CONFIG_URL = "gift_config_url";
    private static final String GIFT_PARAM = "gift_param";
    private static final String GIFT_EXTRA = "gift_extra";
    private static final String UPDATE_TIME = "gift_update_time";

    /**
     * Fetched on each call rather than cached; the Context comes from AppContext.
     */
    private static SharedPreferences preferences() {
        return AppContext.getInstance().getContext().getSharedPreferences("appwall_gift", Context.MODE_PRIVATE);
    }

    public static String getVersion() {
        return preferences().getString(VERSION, null);
    }

    public static void setVersion(String version) {
        preferences().edit().putString(VERSION, version).commit();
    }

    public static String getConfigUrl() {
        return preferences().getString(CONFIG_URL, null);
    }

    public static void setConfigUrl(String url) {
        preferences().edit().putString(CONFIG_URL, url).commit();
    }

    /**
     * Both values go in one edit, so they are committed together.
     */
    public static void saveGiftParams(String param, String extra) {
        preferences().edit().putString(GIFT_PARAM, param).putString(GIFT_EXTRA, extra).commit();
    }

    public static void setUpdateTime(long time) {
        preferences().edit().putLong(UPDATE_TIME, time).commit();
    }
}
