/*
 * Mirrors the device's active notifications into an in-memory list grouped by package, so the lock
 * screen can show them, and reports changes over the main-thread event bus. As a notification
 * listener it turns each status-bar notification into a NotificationInfo and keeps one
 * AppInformation entry per package in notifications. It posts events when items are added or
 * removed, or when the whole list is rebuilt. A rebuild runs when an InitLockViewEvent arrives
 * while the listener is connected. NotificationRecord requests from the bus cancel one
 * notification, one package's notifications, or every stored one. Bus registration starts in
 * onCreate and ends in onDestroy.
 */
package com.os12.lock.screen.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.lb.library.Debug;
import com.lb.library.ListUtil;
import com.os12.lock.screen.entity.AppInformation;
import com.os12.lock.screen.entity.NotificationInfo;
import com.os12.lock.screen.module.event.InitLockViewEvent;
import com.os12.lock.screen.module.event.KeyHolder;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.event.NameCountHolder;
import com.os12.lock.screen.module.event.NotificationList;
import com.os12.lock.screen.module.event.NotificationRecord;
import com.os12.lock.screen.module.event.PackageNotification;
import com.os12.lock.screen.util.AppUtil;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressLint("OverrideAbstract")
public class LockNotificationService extends NotificationListenerService {

    /**
     * Holds AppInformation entries, at most one per package name, because storeNotification reuses
     * an existing entry before it creates one; initLockView hands this same list object to
     * NotificationList.
     */
    public ArrayList notifications;
    /**
     * Set by onListenerConnected and cleared by onListenerDisconnected; initLockView reads active
     * notifications only while it is true.
     */
    private boolean connected;

    /**
     * From Lollipop the key alone names the notification; earlier releases identify it by package,
     * tag and id.
     */
    private void cancelSystemNotification(String packageName, NotificationInfo notificationInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelNotification(notificationInfo.getKey());
        } else {
            cancelNotification(packageName, notificationInfo.getTag(), notificationInfo.getId());
        }
    }

    /**
     * Returns null for anything not to be shown: no Notification object, releases before KitKat
     * (no extras bundle), an empty title or text, this app's own notifications, and two fixed
     * package or label exclusions. Otherwise it fills key, tag, id, post time, formatted date,
     * title, text, and either an intent URI or the raw PendingIntent.
     */
    private NotificationInfo buildNotificationInfo(StatusBarNotification statusBarNotification) {
        Intent contentIntent;
        Notification notification = statusBarNotification.getNotification();
        if (notification == null) {
            return null;
        }

        String packageName = statusBarNotification.getPackageName();
        PendingIntent pendingIntent = notification.contentIntent;

        // PendingIntent.getIntent is hidden, so it is read through reflection
        try {
            Method method = Class.forName(pendingIntent.getClass().getName()).getDeclaredMethod("getIntent");
            method.setAccessible(true);
            // Any failure, including a notification with no content intent, where
            // pendingIntent.getClass() throws inside the try, leaves contentIntent null, so the
            // raw PendingIntent is stored further down.
            contentIntent = (Intent) method.invoke(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
            contentIntent = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle bundle = notification.extras;
            String tag = statusBarNotification.getTag();
            // getKey exists only from API 20, so on KitKat the key stays null;
            // cancelSystemNotification uses the key only from Lollipop.
            String key = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? statusBarNotification.getKey() : null;
            String titleString;
            String textString;
            // Without extras both strings stay null, and the emptiness check below then turns the
            // result into null.
            if (bundle != null) {
                // Read as CharSequence, since styled text is not a String.
                titleString = bundle.getCharSequence(Notification.EXTRA_TITLE, "").toString();
                String text = bundle.getCharSequence(Notification.EXTRA_TEXT, "").toString();
                // fall back to the other text extras while the text is still empty
                if (TextUtils.isEmpty(text)) {
                    text = bundle.getCharSequence(Notification.EXTRA_SUB_TEXT, "").toString();
                }
                if (TextUtils.isEmpty(text)) {
                    text = bundle.getCharSequence(Notification.EXTRA_INFO_TEXT, "").toString();
                }
                if (TextUtils.isEmpty(text)) {
                    text = bundle.getCharSequence(Notification.EXTRA_SUMMARY_TEXT, "").toString();
                }
                // Example: title "Meeting", empty text, empty sub text, info text "3 new" gives
                // content "3 new"; if all four are empty the notification is dropped.
                textString = text;
            } else {
                titleString = null;
                textString = null;
            }
            // A title and some text are both required, so a notification that carries only a title
            // never reaches the list.
            if (TextUtils.isEmpty(titleString) || TextUtils.isEmpty(textString) || packageName.equals("com.miui.gallery")) {
                return null;
            } else if (packageName.equals(getPackageName())) {
                return null;
            } else {
                String appLabel = AppUtil.getAppLabel(this, packageName);
                Date date = new Date(statusBarNotification.getPostTime());
                // The post time is kept both as raw milliseconds and as text in
                // year-month-day:hour-minute-second form, in the default locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm-ss", Locale.getDefault());
                simpleDateFormat.format(date);
                // The brand test is case-insensitive through toLowerCase, and the label must match
                // the fixed string exactly.
                if (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().contains("xiaomi") && appLabel.equals("service framework")) {
                    return null;
                } else {
                    NotificationInfo notificationInfo = new NotificationInfo();
                    notificationInfo.setKey(key);
                    notificationInfo.setTag(tag);
                    notificationInfo.setDate(simpleDateFormat.format(date));
                    notificationInfo.setPostTime(statusBarNotification.getPostTime());
                    notificationInfo.setTitle(titleString);
                    notificationInfo.setContent(textString);
                    notificationInfo.setId(statusBarNotification.getId());
                    // An intent URI is text that Intent.parseUri can turn back into an Intent; the
                    // PendingIntent is kept only when reflection could not read the Intent.
                    if (contentIntent == null) {
                        notificationInfo.setPendingIntent(pendingIntent);
                        return notificationInfo;
                    }
                    notificationInfo.setIntentUri(contentIntent.toUri(0));
                    return notificationInfo;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * A null info, from a notification that buildNotificationInfo rejected, is ignored.
     * systemCancel is false when the system has already removed the notification and true for
     * removeNotification's single-item request, which must also clear the shade.
     */
    private void dismissNotification(String packageName, NotificationInfo notificationInfo, boolean systemCancel) {
        if (notificationInfo == null) {
            return;
        }
        // NotificationMatcher decides which package entries go; it compares only ids, not tags or
        // packages.
        ListUtil.removeIf(this.notifications, new NotificationMatcher(this, notificationInfo));
        if (systemCancel) {
            cancelSystemNotification(packageName, notificationInfo);
        }
    }

    /**
     * Finds the entry for packageName, or appends a new one labelled through AppUtil. It then adds
     * the notification, replacing an earlier one with the same id and tag, and re-sorts. Example:
     * with id 5 and a null tag stored, a new post with id 5 and a null tag replaces it, while id 5
     * with tag "a" is added as a second item.
     */
    private void storeNotification(NotificationInfo notificationInfo, String packageName) {
        List appNotifications = null;
        Iterator entryIterator = this.notifications.iterator();
        AppInformation appInformation = null;
        while (true) {
            if (entryIterator.hasNext()) {
                AppInformation entry = (AppInformation) entryIterator.next();
                if (entry.getPackageName().equals(packageName)) {
                    appNotifications = entry.getNotifications();
                    appInformation = entry;
                    break;
                }
            } else {
                break;
            }
        }
        if (appInformation == null) {
            AppInformation newEntry = new AppInformation();
            newEntry.setPackageName(packageName);
            newEntry.setAppName(AppUtil.getAppLabel(this, packageName));
            List newEntryNotifications = newEntry.getNotifications();
            this.notifications.add(newEntry);
            appInformation = newEntry;
            appNotifications = newEntryNotifications;
        }
        // replace an earlier notification with the same id and tag
        Iterator storedIterator = appNotifications.iterator();
        // Only the first notification with the same id and tag is replaced, so that pair is never
        // stored twice.
        while (true) {
            if (!storedIterator.hasNext()) {
                break;
            }
            NotificationInfo stored = (NotificationInfo) storedIterator.next();
            if (stored.getId() == notificationInfo.getId() && TextUtils.equals(stored.getTag(), notificationInfo.getTag())) {
                // The loop stops right after the removal, so the iterator is never advanced over
                // the changed list.
                appNotifications.remove(stored);
                break;
            }
        }
        appNotifications.add(notificationInfo);
        appInformation.sortNotifications();
    }

    /**
     * Rebuilds the list from the shade's active notifications, then always posts NotificationList.
     * It posts even when not connected or when the rebuild threw part way, so the receiver gets
     * the last known, possibly partial, list.
     */
    @Subscribe
    public void initLockView(InitLockViewEvent initLockViewEvent) {
        if (this.connected) {
            try {
                // Clearing first means notifications that vanished without a removal callback do
                // not survive the rebuild.
                this.notifications.clear();
                for (StatusBarNotification statusBarNotification : getActiveNotifications()) {
                    NotificationInfo notificationInfo = buildNotificationInfo(statusBarNotification);
                    if (notificationInfo != null) {
                        storeNotification(notificationInfo, statusBarNotification.getPackageName());
                    }
                }
            } catch (Exception e) {
                if (Debug.enabled) {
                    e.printStackTrace();
                }
            }
        }
        MainThreadBus.getInstance().post(new NotificationList(this.notifications));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the bus deliver InitLockViewEvent and NotificationRecord to the
        // @Subscribe methods.
        MainThreadBus.getInstance().register(this);
        this.notifications = new ArrayList();
    }

    @Override
    public void onDestroy() {
        MainThreadBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        this.connected = true;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        this.connected = false;
    }

    /**
     * Each accepted post is stored and then posted as a PackageNotification with its package, so
     * subscribers get the single addition without a full rebuild.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);
        NotificationInfo notificationInfo = buildNotificationInfo(statusBarNotification);
        if (notificationInfo == null) {
            return;
        }
        String packageName = statusBarNotification.getPackageName();
        storeNotification(notificationInfo, packageName);
        MainThreadBus.getInstance().post(new PackageNotification(packageName, notificationInfo));
    }

    /**
     * Rebuilds the NotificationInfo from the removed notification to find what to drop locally,
     * without cancelling again because the shade already removed it. Nothing happens before KitKat
     * or for a notification with no extras. A NameCountHolder with package and id follows each
     * removal that produced an info, and exceptions are only printed.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification, NotificationListenerService.RankingMap rankingMap) {
        super.onNotificationRemoved(statusBarNotification, rankingMap);
        try {
            Bundle bundle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? statusBarNotification.getNotification().extras : null;
            if (bundle != null) {
                String packageName = statusBarNotification.getPackageName();
                NotificationInfo notificationInfo = buildNotificationInfo(statusBarNotification);
                dismissNotification(packageName, notificationInfo, false);
                if (notificationInfo != null) {
                    MainThreadBus.getInstance().post(new NameCountHolder(packageName, notificationInfo.getId()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scope 1 removes one notification locally and in the shade. Scope 2 cancels one package's
     * notifications, drops its entry and posts KeyHolder. Scope 3 cancels every stored
     * notification in the shade but leaves the local list to shrink through onNotificationRemoved
     * callbacks. Other scopes, and any request while the list is empty, do nothing.
     */
    @Subscribe
    public void removeNotification(NotificationRecord notificationRecord) {
        AppInformation appInformation;
        switch (notificationRecord.getScope()) {
            case 1:
                if (this.notifications.size() > 0) {
                    dismissNotification(notificationRecord.getPackageName(), notificationRecord.getInfo(), true);
                    return;
                }
                return;
            case 2:
                if (this.notifications.size() > 0) {
                    String packageName = notificationRecord.getPackageName();
                    // Linear search by package name; appInformation ends null when no entry
                    // matches, and then nothing is cancelled or posted.
                    Iterator it = this.notifications.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            appInformation = null;
                            break;
                        }
                        appInformation = (AppInformation) it.next();
                        if (appInformation.getPackageName().equals(packageName)) {
                            break;
                        }
                    }
                    if (appInformation != null) {
                        for (NotificationInfo notificationInfo : appInformation.getNotifications()) {
                            cancelSystemNotification(packageName, notificationInfo);
                        }
                        this.notifications.remove(appInformation);
                        MainThreadBus.getInstance().post(new KeyHolder(packageName));
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (this.notifications.size() > 0) {
                    Iterator it = this.notifications.iterator();
                    while (it.hasNext()) {
                        AppInformation entry = (AppInformation) it.next();
                        if (entry.getNotifications().size() > 0) {
                            for (NotificationInfo notificationInfo : entry.getNotifications()) {
                                cancelSystemNotification(entry.getPackageName(), notificationInfo);
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
