// Stand-in for the app wall library's com.prisario.appwall.model.VersionConfig (not served):
// the remote version file: gift version, ad config and gift parameters.
package com.prisario.appwall.model;

public final class VersionConfig {
    String version;
    String adConfig;
    String giftParam;
    String giftExtra;

    public VersionConfig(String version, String adConfig, String giftParam, String giftExtra) {
        this.version = version;
        this.adConfig = adConfig;
        this.giftParam = giftParam;
        this.giftExtra = giftExtra;
    }

    public String getVersion() {
        return version;
    }

    public String getAdConfig() {
        return adConfig;
    }

    public String getGiftParam() {
        return giftParam;
    }

    public String getGiftExtra() {
        return giftExtra;
    }
}
