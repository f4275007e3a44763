package com.os12.lock.screen.entity;

import java.util.Comparator;

final class NotificationTimeComparator implements Comparator {

    final AppInformation owner;

    NotificationTimeComparator(AppInformation owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object oi, Object oii) {
        NotificationInfo i = (NotificationInfo) oi;
        NotificationInfo ii = (NotificationInfo) oii;
        // A later post time sorts first, so lists run from newest to oldest.
        return Long.compare(ii.getPostTime(), i.getPostTime());
    }
}
