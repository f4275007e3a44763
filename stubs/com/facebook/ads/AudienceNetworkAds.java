// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AudienceNetworkAds): no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // Only sets a flag; no SDK start-up.
        initialized = true;
    }
}
