// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.Ad): no ad is ever loaded or shown.
package com.facebook.ads;

/**
 * An ad unit that listeners are told about.
 */
public interface Ad {
    void destroy();
}
