// Stand-in for the app wall library's com.prisario.appwall.AppWallConfig (not served): where the
// gifts come from. The addresses are sent to this machine by NetHelper.
package com.prisario.appwall;

import android.util.Log;

public final class AppWallConfig {
    private String primaryUrl;
    private String primaryKey;
    private String backupUrl;
    private String backupKey;
    private String channel;

    /** The two gift sources. */
    public AppWallConfig prepare() {
        primaryUrl = "https://appconfig.example/lock12/gift_primary.xml";
        primaryKey = "lock12";
        backupUrl = "https://appconfig.example/lock12/gift_backup.xml";
        backupKey = "lock12";
        return this;
    }

    /** The channel whose gifts are kept. */
    public AppWallConfig configure() {
        channel = "google";
        return this;
    }

    public AppWallConfig build() {
        return this;
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public String getBackupKey() {
        return backupKey;
    }

    public String getChannel() {
        return channel;
    }

    public void onBackupUrlUsed() {
        Log.i("AppWall", "stored gifts came from the backup source " + backupUrl);
    }
}
