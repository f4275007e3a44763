// Stand-in for the ad library's com.prisario.adv.config.AdConfigManager (not served): keeps the
// ad config text that came with the app wall's version file. No ad is ever shown from it.
package com.prisario.adv.config;

import android.content.Context;

public final class AdConfigManager {
    public static void update(Context context, String adConfig) {
        if (adConfig != null) {
            context.getSharedPreferences("adv_config", Context.MODE_PRIVATE).edit().putString("ad_config", adConfig).commit();
        }
    }
}
