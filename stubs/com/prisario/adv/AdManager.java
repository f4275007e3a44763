// Stand-in for the maker's ad manager library (com.prisario.adv.AdManager, not served): no ad is
// ever shown; showInterstitial runs the request's closed callback on the main thread so the flow
// goes on.
package com.prisario.adv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prisario.adv.request.InterstitialRequest;

import java.util.Arrays;
import java.util.List;

public final class AdManager {
    private static AdManager instance;
    private static boolean testMode;

    private Context context;
    private AdConfig config;
    private List<String> adUnits;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static void enableTestMode() {
        testMode = true;
    }

    public void init(Context context, AdConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public void setAdUnits(String... units) {
        adUnits = Arrays.asList(units);
    }

    /**
     * No ad loads for any unit: the request ends as if its ad had been closed.
     */
    public void showInterstitial(String adUnit, InterstitialRequest request) {
        final Runnable closed = request.getCallback();
        if (closed != null) {
            handler.post(closed);
        }
    }
}
