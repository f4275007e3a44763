// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdSize): no ad is ever loaded or shown.
package com.facebook.ads;

/**
 * Banner sizes in dp; -1 is the full width.
 */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
