/*
 * Event payload holding a raw ArrayList reference; getNotifications returns that same list rather
 * than a copy.
 */
package com.os12.lock.screen.module.event;

import java.util.ArrayList;

public final class NotificationList {
    private ArrayList items;

    public NotificationList(ArrayList items) {
        this.items = items;
    }

    public final ArrayList getNotifications() {
        return items;
    }
}
