package com.os12.lock.screen.module.event;

import com.os12.lock.screen.entity.NotificationInfo;

public final class NotificationRecord {

    private String packageName;
    private NotificationInfo info;
    private int scope;

    /**
     * The no-argument form uses scope 3 (every notification) with no package and no info. All fields are fixed after
     * construction.
     */
    public NotificationRecord() {
        this(3, null);
    }

    public NotificationRecord(int scope, String packageName) {
        this(scope, packageName, null);
    }

    public NotificationRecord(int scope, String packageName, NotificationInfo info) {
        this.scope = scope;
        this.packageName = packageName;
        this.info = info;
    }

    public final int getScope() {
        return scope;
    }

    public final NotificationInfo getInfo() {
        return info;
    }

    public final String getPackageName() {
        return packageName;
    }
}
