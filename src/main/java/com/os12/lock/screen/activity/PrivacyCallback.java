/*
 * Reacts to the privacy dialog. Agreeing shows the main interstitial and then opens the splash
 * screen through PrivacyAcceptedTask; disagreeing finishes the welcome activity.
 */
package com.os12.lock.screen.activity;

import com.os12.lock.screen.util.AdHelper;

final class PrivacyCallback implements com.prisario.privacy.PrivacyListener {
    final WelcomeHandler handler;

    PrivacyCallback(WelcomeHandler welcomeHandler) {
        handler = welcomeHandler;
    }

    @Override
    public final void onAgree() {
        AdHelper.showMainInterstitial(handler.activity, new PrivacyAcceptedTask(this));
    }

    @Override
    public final void onDisagree() {
        handler.activity.finish();
    }
}
