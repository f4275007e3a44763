/*
 * Performs the same process-start setup as App, in the same order. Ads and an AppOpenManager come
 * first, then AppContext, the bitmap cache, the app wall and the ad manager with its ad unit keys.
 * Usage tracking follows, then the notification listener component toggle. The work runs on the
 * main thread inside Application.onCreate, before any activity or service of the process is
 * created.
 */
package com.os12.lock.screen.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.prisario.adv.AdConfig;
import com.prisario.adv.AdManager;
import com.prisario.appwall.AppWall;
import com.prisario.appwall.AppWallConfig;
import com.lb.library.AppContext;
import com.lb.library.AppTracker;
import com.lb.library.DebugLog;
import com.os12.lock.screen.service.LockNotificationService;
import com.os12.lock.screen.util.BitmapCacheManager;

public class MyApplication extends Application {
    /**
     * Static, so the manager stays reachable for the whole life of the process.
     */
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        startOpenAds();
        super.onCreate();
        startOpenAds();
        // Set to false here, so the test-mode branch below is skipped and AppTracker is
        // initialized.
        DebugLog.enabled = false;
        AppContext.getInstance();
        BitmapCacheManager.getInstance().init(getApplicationContext());
        Context applicationContext = getApplicationContext();
        AppWall.getInstance().init(applicationContext, new AppWallConfig().prepare().configure().build());
        AdManager.getInstance().init(applicationContext, new AdConfig());
        AdManager.getInstance().setAdUnits("ADMOB_BANNER", "ADMOB_INTERSTITIAL_FEATURES", "ADMOB_INTERSTITIAL_EXIT");
        if (DebugLog.enabled) {
            AdManager.getInstance();
            AdManager.enableTestMode();
        }
        if (!DebugLog.enabled) {
            AppTracker.getInstance().init("LockScreenAS");
        }
        // Notification listener services exist only from API 18, so the toggle is skipped on
        // earlier releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Disable and re-enable the notification listener component.
            try {
                // Any exception from PackageManager is caught, so startup goes on with the
                // component left as far as the calls got.
                PackageManager packageManager = getPackageManager();
                // DONT_KILL_APP keeps the process alive. Toggling makes the system bind the
                // listener again.
                packageManager.setComponentEnabledSetting(new ComponentName(this, LockNotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                packageManager.setComponentEnabledSetting(new ComponentName(this, LockNotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
            }
        }
    }
    private void startOpenAds() {
        // The completion callback does nothing, so no later step waits on the SDK being ready.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appOpenManager = new AppOpenManager(this);
    }

}
