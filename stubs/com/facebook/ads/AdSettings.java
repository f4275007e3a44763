// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdSettings): no ad is ever loaded or shown.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        // Only recorded; no test ads result.
        testDevices.add(deviceIdHash);
    }
}
