/*
 * Event payload pairing a package name with a NotificationInfo, both set only in the constructor
 * and either possibly null.
 */
package com.os12.lock.screen.module.event;

import com.os12.lock.screen.entity.NotificationInfo;

public final class PackageNotification {
    NotificationInfo info;
    String packageName;

    public PackageNotification(String packageName, NotificationInfo info) {
        this.packageName = packageName;
        this.info = info;
    }

    public final String getPackageName() { return packageName; }

    public final NotificationInfo getInfo() { return info; }
}
