/*
 * Orders NotificationInfo entries newest first by post time, for AppInformation.sortNotifications.
 */
package com.os12.lock.screen.entity;

import java.util.Comparator;

final class NotificationTimeComparator implements Comparator {

    final AppInformation owner;

    NotificationTimeComparator(AppInformation owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        NotificationInfo left = (NotificationInfo) first;
        NotificationInfo right = (NotificationInfo) second;
        // The arguments are swapped so later times sort first: times 200 and 100 give
        // Long.compare(100, 200) = -1, placing 200 first.
        return Long.compare(right.getPostTime(), left.getPostTime());
    }
}
