// Stand-in for the maker's ad manager library (com.prisario.adv.request.CategoryInterstitialRequest,
// not served): builds an interstitial request for a category placement; no ad is shown.
package com.prisario.adv.request;

import android.app.Activity;

public class CategoryInterstitialRequest {
    private final Activity activity;
    private final String category;
    private final String subCategory;

    public CategoryInterstitialRequest(Activity activity, String category, String subCategory) {
        this.activity = activity;
        this.category = category;
        this.subCategory = subCategory;
    }

    public InterstitialRequest build() {
        return new InterstitialRequest(activity).prepare();
    }
}
