/*
 * Event payload wrapping one AppInformation, stored at construction and returned as is; null is
 * accepted.
 */
package com.os12.lock.screen.module.event;

import com.os12.lock.screen.entity.AppInformation;

public final class AppInfoHolder {
    private AppInformation appInfo;

    public AppInfoHolder(AppInformation appInfo) {
        this.appInfo = appInfo;
    }

    public final AppInformation getAppInfo() {
        return appInfo;
    }
}
