// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdError): no ad is ever loaded or shown.
package com.facebook.ads;

/**
 * Why a request brought no ad.
 */
public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");

    /**
     * Unlike the SDK, no getter exposes these.
     */
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
