/*
 * Runnable, passed to the main interstitial helper as its follow-up action, that opens the splash
 * screen from the handler's welcome activity.
 */
package com.os12.lock.screen.activity;

final class StartSplashTask implements Runnable {
    final WelcomeHandler handler;

    StartSplashTask(WelcomeHandler welcomeHandler) {
        handler = welcomeHandler;
    }

    @Override
    public final void run() {
        WelcomeActivity.startSplash( handler.activity);
    }
}
