// Stand-in for the maker's ad manager library (com.prisario.adv.request.InterstitialRequest, not
// served): an interstitial request whose callback runs once the (never shown) ad is closed.
package com.prisario.adv.request;

import android.app.Activity;

public class InterstitialRequest {
    private final Activity activity;
    private Runnable callback;

    public InterstitialRequest(Activity activity) {
        this.activity = activity;
    }

    public InterstitialRequest prepare() {
        return this;
    }

    public InterstitialRequest withCallback(Runnable closedListener) {
        callback = closedListener;
        return this;
    }

    public Runnable getCallback() {
        return callback;
    }
}
