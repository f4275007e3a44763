/*
 * Shows interstitial ads through the shared AdManager under two placement keys, each built from
 * the calling activity.
 */
package com.os12.lock.screen.util;

import android.app.Activity;

import com.prisario.adv.AdManager;
import com.prisario.adv.request.CategoryInterstitialRequest;
import com.prisario.adv.request.InterstitialRequest;

public final class AdHelper {

    /**
     * Uses a category request with "tools" and "extra" and passes no callback.
     */
    public static void showFeaturesInterstitial(Activity activity) {
        AdManager.getInstance().showInterstitial("ADMOB_INTERSTITIAL_FEATURES",
                new CategoryInterstitialRequest(activity, "tools", "extra").build());
    }

    /**
     * closedListener is attached through withCallback; the ad library decides when it runs.
     */
    public static void showMainInterstitial(Activity activity, Runnable closedListener) {
        AdManager.getInstance().showInterstitial("ADMOB_INTERSTITIAL_MAIN",
                new InterstitialRequest(activity)
                        .prepare()
                        .withCallback(closedListener));
    }

}
