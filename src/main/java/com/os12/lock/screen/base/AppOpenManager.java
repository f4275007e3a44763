/*
 * Holds the Application it was built with and has no other member, so creating one starts no work.
 */
package com.os12.lock.screen.base;

import android.app.Application;

/**
 * Stand-in for the app-open ad service (Google Mobile Ads app-open ads, not served). App keeps one
 * for the life of the process; no app-open ad is ever fetched or shown.
 */
public class AppOpenManager {
    private final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
    }
}
