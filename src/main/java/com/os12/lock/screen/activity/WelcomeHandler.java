/*
 * Handles the delayed message 0 from WelcomeActivity. If the privacy policy still needs showing,
 * it opens it with a PrivacyCallback; otherwise it shows the main interstitial and then starts the
 * splash through StartSplashTask. Other message codes are ignored.
 */
package com.os12.lock.screen.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.os12.lock.screen.util.AdHelper;

final class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity welcomeActivity, Looper looper) {
        super(looper);
        activity = welcomeActivity;
    }

    @Override
    public final void handleMessage( Message message) {
        if (message.what == 0) {
            if (com.prisario.privacy.PrivacyPolicy.shouldShow( activity)) {
                com.prisario.privacy.PrivacyPolicy.show( activity, new PrivacyCallback( this));
            } else {
                AdHelper.showMainInterstitial( activity, new StartSplashTask( this));
            }
        }
    }
}
