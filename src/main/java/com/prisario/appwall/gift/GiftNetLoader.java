/*
 * Fetches the app wall gift list from the network. loadGifts checks connectivity and downloads a
 * version config, then stores the ad config and gift parameters it carries and stops if the
 * version matches the saved one. Otherwise it downloads gifts from the primary source, or from the
 * backup if that fails, writes them through GiftDao and saves the new version. Each failure path,
 * and an unchanged version, returns null.
 */
package com.prisario.appwall.gift;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.prisario.adv.config.AdConfigManager;
import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.db.GiftDao;
import com.prisario.appwall.model.VersionConfig;
import com.prisario.appwall.util.GiftXmlParser;
import com.prisario.appwall.util.NetHelper;
import com.lb.library.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class GiftNetLoader {
    /**
     * Returns false when the download gives null or the parse is empty. On success it appends the
     * parsed gifts to list, saves the url as the config url and records the key.
     */
    private static boolean parseAndStore(Context context, List list, String url, String key, String channel, String version) {
        String content = NetHelper.download(url);
        if (content == null) {
            return false;
        }
        List parsed = GiftXmlParser.parse(content, key, channel, version);
        if (parsed.isEmpty()) {
            return false;
        }
        list.addAll(parsed);
        GiftPreferences.setConfigUrl(url);
        SourceRecorder.record(context, key);
        return true;
    }
    
    public static List loadGifts(Context context, AppWallConfig config) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkInfo;
        // The checks short-circuit, so a missing manager or no active network counts as
        // disconnected.
        boolean connected = connectivityManager != null && (networkInfo = connectivityManager.getActiveNetworkInfo()) != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
        if (!connected || config == null) {
            if (NetHelper.DEBUG) {
                Log.i("DataSource", "GiftNetLoader: net disconnected");
            }
            return null;
        }
        String configUrl = "https://appconfig.example/lock12/appgiftconfig.xml";
        // Asked for twice, over https both times: the config is never taken over plain http.
        VersionConfig versionConfig = NetHelper.fetchVersionConfig(configUrl);
        if (versionConfig == null) {
            versionConfig = NetHelper.fetchVersionConfig(configUrl);
        }
        if (versionConfig == null || TextUtils.isEmpty(versionConfig.getVersion())) {
            if (NetHelper.DEBUG) {
                Log.i("DataSource", "GiftNetLoader: getVersion failed");
            }
            return null;
        }
        // These settings and the update time are saved even when the version check below finds no
        // change.
        AdConfigManager.update(context, versionConfig.getAdConfig());
        GiftPreferences.saveGiftParams(versionConfig.getGiftParam(), versionConfig.getGiftExtra());
        GiftPreferences.setUpdateTime(System.currentTimeMillis());
        String savedVersion = GiftPreferences.getVersion();
        String version = versionConfig.getVersion();
        if (version.equals(savedVersion)) {
            if (NetHelper.DEBUG) {
                Log.i("DataSource", "GiftNetLoader: version not changed");
            }
            return null;
        }
        // Compares the url saved by the last successful download with the backup url, so the
        // config is told when the previous gifts came from the backup.
        if (StringUtil.equals(GiftPreferences.getConfigUrl(), config.getBackupUrl())) {
            config.onBackupUrlUsed();
        }
        List gifts = new ArrayList();
        // The backup is tried only when the primary download fails or parses to nothing.
        if (!parseAndStore(context, gifts, config.getPrimaryUrl(), config.getPrimaryKey(), config.getChannel(), version)) {
            parseAndStore(context, gifts, config.getBackupUrl(), config.getBackupKey(), config.getChannel(), version);
        }
        if (gifts.isEmpty()) {
            return null;
        }
        GiftDao.getInstance().insertGifts(gifts, false);
        // The version is saved only after the insert, so a run that gets no gifts keeps the old
        // version and the next run tries again.
        GiftPreferences.setVersion(version);
        // Returns the rows read back from the database for the new version rather than the parsed
        // list.
        return GiftDao.getInstance().queryGifts(context, version);
    }
}
