/*
 * Splash screen that uses a saved timestamp and interval to decide whether to show a full-screen
 * ad before opening the main lock screen activity. Times are seconds since local midnight from
 * getCurrentTime, kept in private preferences together with the interval and a show flag. onCreate
 * starts loading the Audience Network interstitial and then calls checkCTApp. After a delay, that
 * method either moves on or, after a second delay, tries an ad: the AdMob interstitial if one was
 * created after an Audience Network error, otherwise the Audience Network one. Closing an ad, or a
 * skipped ad, leads to nextActivity.
 */
package com.os12.lock.screen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.os12.lock.screen.iphone12.R;

import java.util.Calendar;

public class SplashockScreenOS12Activity extends Activity{
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;
    /**
     * Guards nextActivity so the main screen is started only once, even if several callbacks reach
     * it.
     */
    private boolean checkintent = false;
    private String checkLocal = "";
    private String data = "";
    private Boolean checkShowAds = true;
    String urlData = "http://ip-api.com/json/";
    /**
     * Minimum gap in seconds between ads; it is reloaded from preferences before each decision.
     */
    private long os11splashlockAdslimitTime = 60;
    private final String TAG = "os11splashlock";
    /**
     * Seconds-since-midnight time of the last shown ad; the stored value replaces this initial one
     * before any comparison.
     */
    private long os11splashlockfbltsInterstitial = -999000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Loading starts here so the ad has the splash delays in which to arrive.
        interstitialAd = newInterstitialAd();
        checkCTApp();
    }

    private InterstitialAd newInterstitialAd() {
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        this.interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                nextActivity();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // load admod_fullad
                mInterstitialAd = newInterstitialAdgg();
                loadInterstitial();
            }
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click sets the gap to a fixed 190 seconds and saves it along with the current
                // last-shown time.
                os11splashlockAdslimitTime = 190;
                doSaveLastTime();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(mInterstitialAdListener)
                        .build());
        return interstitialAd;
    }


    @Override
    protected void onDestroy() {
        // Releases the Audience Network ad when the splash is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    private void showInterstitial() {
        long currentTime = getCurrentTime();
        // The stored gap defaults to 90 here, while the other readers default it to 0.
        SharedPreferences prefs = getSharedPreferences("os11splashlocklastTime", Context.MODE_PRIVATE);
        if (prefs != null) {
            os11splashlockfbltsInterstitial = prefs.getLong("os11splashlockfbltsInterstitialApp", 0);
            os11splashlockAdslimitTime =  prefs.getLong("fbltshow",90);
        }
        // Example: last shown at 36000, gap 90, now 36100 gives 100 >= 90, so an ad is tried.
        if (currentTime - os11splashlockfbltsInterstitial >= os11splashlockAdslimitTime) {
            if ((interstitialAd != null) && interstitialAd.isAdLoaded()) {
                os11splashlockfbltsInterstitial = currentTime;
                doSaveLastTime();
                interstitialAd.show();
            }else{
                // With no ad loaded and no AdMob fallback it moves on; if a fallback exists, this
                // call returns without navigating.
                if(mInterstitialAd == null){
                    nextActivity();
                }
            }
        } else {
            nextActivity();
        }
    }

    // to other activity
    private void nextActivity(){
        if (!checkintent) {
            Intent intent = new Intent(SplashockScreenOS12Activity.this,MainOS12LockScreenActivity.class);
            startActivity(intent);
            checkintent = true;
            // The main activity starts at once, but this splash finishes only after a delay of
            // 2688 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2688);
        }
    }


    /**
     * Writes all three values together from the in-memory fields, so callers must update those
     * fields before calling.
     */
    public void doSaveLastTime() {
        SharedPreferences prefs = getSharedPreferences("os11splashlocklastTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("os11splashlockfbltsInterstitialApp", os11splashlockfbltsInterstitial);
        edit.putLong("fbltshow", os11splashlockAdslimitTime);
        edit.putBoolean("checkShowAds", checkShowAds);
        edit.apply();
    }


    /**
     * Returns seconds since local midnight, from 0 to 86399. For example, 10:05:30 gives 10*3600 +
     * 5*60 + 30 = 36330. The value drops back near 0 after midnight.
     */
    private long getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        long hours = calendar.get(Calendar.HOUR_OF_DAY);
        long minutes = calendar.get(Calendar.MINUTE);
        long secs = calendar.get(Calendar.SECOND);
        return hours * 3600 + minutes * 60 + secs;
    }
    //------------- admob ---------//
    private com.google.android.gms.ads.InterstitialAd newInterstitialAdgg() {
        com.google.android.gms.ads.InterstitialAd mInterstitialAdgg = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAdgg.setAdUnitId("ca-app-pub");
        mInterstitialAdgg.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int i) {
            }
            @Override
            public void onAdClosed() {
                nextActivity();
            }
            @Override
            public void onAdClicked() {
                // An AdMob click adds 90 seconds to the current gap instead of setting a fixed
                // value.
                os11splashlockAdslimitTime += 90;
                doSaveLastTime();
            }
        });
        return mInterstitialAdgg;
    }
    private void showInterstitialgg() {
        long currentTime = getCurrentTime();
        long timeplus = 60;
        SharedPreferences prefs = getSharedPreferences("os11splashlocklastTime", Context.MODE_PRIVATE);
        if (prefs != null) {
            os11splashlockfbltsInterstitial = prefs.getLong("os11splashlockfbltsInterstitialApp", 0);
            os11splashlockAdslimitTime =  prefs.getLong("fbltshow",0);
        }
        // Requires 60 seconds beyond the stored gap. With gap 0 and last shown at 36000, an ad is
        // tried from 36060 on.
        if (currentTime - os11splashlockfbltsInterstitial  >= os11splashlockAdslimitTime +timeplus) {
            if ((mInterstitialAd != null) && mInterstitialAd.isLoaded()) {
                os11splashlockfbltsInterstitial = currentTime;
                doSaveLastTime();
                mInterstitialAd.show();
            }else{
                nextActivity();
            }
        } else {
            nextActivity();
        }
    }

    private void loadInterstitial() {
        // Uses the fallback created in onError, so it must be called only after mInterstitialAd
        // has been assigned.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
    //end admob

    private void checkCTApp() {
        final long currentTime = getCurrentTime();
        long timeclickfb = 60;
        SharedPreferences prefs = getSharedPreferences("os11splashlocklastTime",Context.MODE_PRIVATE);
        if (prefs != null) {
            os11splashlockfbltsInterstitial = prefs.getLong("os11splashlockfbltsInterstitialApp",0);
            os11splashlockAdslimitTime = prefs.getLong("fbltshow",0);
        }
        // A stored time later than now means midnight has passed since the last ad; resetting it
        // to now measures the wait from this launch.
        if (currentTime  - os11splashlockfbltsInterstitial < 0){
            os11splashlockfbltsInterstitial = currentTime;
            doSaveLastTime();
        }

        // The first dialog stays up through the 3333 ms delay and is dismissed at the end of that
        // callback.
        final ProgressDialog dialogLoadingSplash = ProgressDialog.show(this, "", "Loading. Please wait...", true);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: last shown at 36000, gap 0, now 36050 gives 50 < 0 + 60, so no ad is
                // shown and the main screen opens directly.
                if( currentTime - os11splashlockfbltsInterstitial < os11splashlockAdslimitTime + timeclickfb ){
                    nextActivity();
                }else{
                    final ProgressDialog dialogLoadingAds = ProgressDialog.show(SplashockScreenOS12Activity.this, "", "Loading...", true);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The empty-data branch and the checkShowAds branch choose the same ad
                            // path; the ad is skipped only when data is non-empty and checkShowAds
                            // is false.
                            if (data.equals("")){
                                if(mInterstitialAd != null){
                                    showInterstitialgg();
                                }else{
                                    showInterstitial();
                                }
                            }else if (checkShowAds) {
                                if(mInterstitialAd != null){
                                    showInterstitialgg();
                                }else{
                                    showInterstitial();
                                }
                            }else{
                                nextActivity();
                            }
                            dialogLoadingAds.dismiss();
                        }
                    }, 3330 - 96);
                }
                dialogLoadingSplash.dismiss();
            }
        }, 3330 +3);
    }

}
