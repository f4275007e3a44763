/*
 * Custom layout that inflates a banner container with a close button, places an Audience Network
 * banner 50 high inside it and loads the banner. The close button hides both the container and
 * itself. Only the two constructors that take attributes call initView, so a view built with just
 * a context stays empty until initView is called.
 */
package com.os12.lock.screen.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.os12.lock.screen.iphone12.R;

public class bnAdsfacebookView extends RelativeLayout {
    private Context mContextview;
    private LayoutInflater mInflaterview;
    private View view_fbads_banner;
    LinearLayout bn_ads_facebook_container;
    Button bn_ads_facebook_closeads;

    public bnAdsfacebookView(Context context) {
        super(context);
        this.mContextview = context;
        this.mInflaterview = LayoutInflater.from(context);
    }

    public bnAdsfacebookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContextview = context;
        this.mInflaterview = LayoutInflater.from(context);
        initView();
    }

    public bnAdsfacebookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContextview = context;
        this.mInflaterview = LayoutInflater.from(context);
        initView();
    }

    public void initView() {
        // With attachToRoot true, the inflated layout is added as a child of this view and the
        // call returns this view, so the lookups below search its children.
        view_fbads_banner = mInflaterview.inflate(R.layout.view_ads_bannerfb, this, true);

        bn_ads_facebook_container = view_fbads_banner.findViewById(R.id.bn_ads_facebook_container);
        bn_ads_facebook_closeads = view_fbads_banner.findViewById(R.id.bn_ads_facebook_closeads);

        // Closing hides the container and the button rather than removing them; the banner stays
        // inside the container.
        this.bn_ads_facebook_closeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bn_ads_facebook_container.setVisibility(View.GONE);
                bn_ads_facebook_closeads.setVisibility(View.GONE);

            }
        });

        // The SDK is initialized every time initView runs, before the banner is created.
        AudienceNetworkAds.initialize(this.mContextview);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        AdView adView = new AdView(mContextview, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // The banner is added to the container before loading, so it holds its place in the layout
        // as soon as content arrives.
        bn_ads_facebook_container.addView(adView);
        // Both the error and the load callbacks enable the close button, so it becomes usable
        // whether or not an ad arrives; clicks and impressions are ignored.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                bn_ads_facebook_closeads.setEnabled(true);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                bn_ads_facebook_closeads.setEnabled(true);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        adView.setAdListener(adListener);

        // Request an ad
        adView.loadAd();
    }
}
