package com.os12.lock.screen.module.event;

import com.os12.lock.screen.entity.NotificationInfo;

public final class NotificationRecord {

    private String tag;
    private NotificationInfo info;
    private int priority;

    /**
     * The no-argument form uses priority 3 with no tag and no info. All fields are fixed after
     * construction.
     */
    public NotificationRecord() {
        this(3, null);
    }

    public NotificationRecord(int priority, String tag) {
        this(priority, tag, null);
    }

    public NotificationRecord(int priority, String tag, NotificationInfo info) {
        this.priority = priority;
        this.tag = tag;
        this.info = info;
    }

    public final int getPriority() {
        return priority;
    }

    public final NotificationInfo getInfo() {
        return info;
    }

    public final String getTag() {
        return tag;
    }
}
