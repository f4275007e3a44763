package com.os12.lock.screen.service;

import com.lb.library.Matcher;
import com.os12.lock.screen.entity.AppInformation;
import com.os12.lock.screen.entity.NotificationInfo;

/**
 * Match rule for LockNotificationService.dismissNotification: an AppInformation entry matches when
 * the id of its first stored notification equals the target's id, and tag and package are not
 * compared.
 */
final class NotificationMatcher implements Matcher {
  final LockNotificationService service;
  final NotificationInfo target;

  NotificationMatcher(LockNotificationService lockNotificationService, NotificationInfo notificationInfo) {
    this.service = lockNotificationService;
    this.target = notificationInfo;
  }

  @Override
  public final boolean matches(Object entry) {
    return ((AppInformation) entry).getNotifications().get(0).getId() == this.target.getId();
  }
}
