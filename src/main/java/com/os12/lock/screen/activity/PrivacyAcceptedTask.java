/*
 * Runnable run after the post-agreement interstitial, which opens the splash screen through the
 * welcome activity held by the callback's handler.
 */
package com.os12.lock.screen.activity;

final class PrivacyAcceptedTask implements Runnable {
    final PrivacyCallback callback;

    PrivacyAcceptedTask(PrivacyCallback privacyCallback) {
        callback = privacyCallback;
    }

    @Override
    public final void run() {
        WelcomeActivity.startSplash( callback.handler.activity);
    }
}
