/*
 * Drives the notification listener service with StatusBarNotifications built in the test and reads
 * the result from the lock overlay's RecyclerView. setUp installs two fake apps so that names
 * resolve, creates the listener and connects it. post() registers each notification as active in
 * the shadow system and then announces it, mirroring the system's order. lock() turns on the lock
 * screen and starts LockService, and a screen-off broadcast adds the overlay, whose list the
 * helpers read. Taps on row buttons are then checked both in the list and in the shadow's active
 * notifications.
 */
package com.os12.lock.screen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.os12.lock.screen.Statics;
import com.os12.lock.screen.entity.AppInformation;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.lock.LockScreenController;
import com.os12.lock.screen.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** Notifications from the listener service through the lock overlay's list, and its row buttons. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that every row of the list is laid out.
@Config(qualifiers = "w360dp-h1600dp")
public class LockNotificationTest {
    /**
     * Package names installed through install(), so their notifications show the labels Chat and
     * Mail.
     */
    private static final String CHAT = "com.example.chat";
    private static final String MAIL = "com.example.mail";

    private Application app;
    private LockNotificationService service;
    /**
     * The shadow of the listener holds the active notifications that cancel and clear act on, and
     * getActiveNotifications reads them back.
     */
    private ShadowNotificationListenerService system;
    private View overlay;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Statics.clear(MainThreadBus.class, LockScreenController.class, AppSettings.class);
        AppSettings.getInstance().setSound(false);
        install(CHAT, "Chat");
        install(MAIL, "Mail");
        service = Robolectric.buildService(LockNotificationService.class).create().get();
        system = Shadow.extract(service);
        // Connecting the listener lets it read the already active notifications, which the
        // screen-off tests rely on.
        service.onListenerConnected();
    }

    /** Switches the lock on, starts LockService and turns the screen off, as the app does. */
    private void lock() {
        AppSettings.getInstance().setEnableLockScreen(true);
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The newest window is taken, so the overlay added by this screen-off is used even if
        // earlier windows remain.
        overlay = views.get(views.size() - 1);
        list = (RecyclerView) overlay.findViewById(R.id.notification_recyclerView);
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // A non-localized label makes the package manager report this name as the app's label
        // without any resources.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void idle() {
        // Advances the main looper clock by 100 ms, so delayed list updates run as well as
        // immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Posts a notification the way the system does: active in the status bar, then announced. */
    private StatusBarNotification post(String pkg, int id, String title, String text) {
        // The post time is id seconds in the past, so a higher id is older. Id 1 is 1000 ms old
        // and id 3 is 3000 ms old, which sets the order of rows inside a group.
        return post(pkg, id, null, title, text, System.currentTimeMillis() - id * 1000L);
    }

    private StatusBarNotification post(String pkg, int id, String tag, CharSequence title, String text, long postTime) {
        // Each notification opens a distinct action, com.example.OPEN_ plus the id, so the open
        // test can tell which intent was sent.
        Intent open = new Intent("com.example.OPEN_" + id).setPackage(pkg);
        Notification n = new Notification.Builder(app, "c").setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title).setContentText(text)
                .setContentIntent(PendingIntent.getActivity(app, id, open, PendingIntent.FLAG_IMMUTABLE)).build();
        // The arguments are package, op package, id, tag, uid 0, pid 0, notification, current
        // user, no group key override and postTime. Id and tag together identify the entry.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, tag, 0, 0, n,
                Process.myUserHandle(), null, postTime);
        system.addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        idle();
        return sbn;
    }

    private View row(int i) {
        return list.getChildAt(i);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View rowOf(String appName) {
        // Skips rows without an app_name view, such as expanded entries, and returns null when no
        // row shows the name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) row(i).findViewById(R.id.app_name);
            if (name != null && appName.equals(name.getText().toString())) {
                return row(i);
            }
        }
        return null;
    }

    @Test
    public void firstScreenOffShowsPostedNotificationsOneSingleAndOneGroupRow() {
        post(CHAT, 1, "Ann", "Hello");
        post(MAIL, 2, "Bob", "Invoice");
        post(MAIL, 3, "Cid", "Lunch");
        post(MAIL, 4, "Dee", "Meeting");
        lock();

        // One Chat notification gives a single row. Three Mail notifications collapse into one
        // group row whose more-line counts the other 3 − 1 = 2.
        assertEquals(2, list.getChildCount());
        View single = rowOf("Chat");
        assertEquals("Hello", text(single, R.id.notification_content));
        assertNotNull(single.findViewById(R.id.single_clear));
        View group = rowOf("Mail");
        assertNotNull(group.findViewById(R.id.group_clear));
        assertEquals("2 more notifications", text(group, R.id.notification_more));
    }

    @Test
    public void ownPackageAndEmptyTitleAreLeftOut() {
        lock();
        post(app.getPackageName(), 1, "Lock", "Running");
        post(CHAT, 2, "", "No title");
        // The app's own notification and one with an empty title are dropped before they reach the
        // list or the service's model.
        assertEquals(0, list.getChildCount());
        assertTrue(service.notifications.isEmpty());
    }

    @Test
    public void hiddenTextSettingShowsFixedLine() {
        AppSettings.getInstance().setNotificationStatus(true);
        lock();
        post(CHAT, 1, "Ann", "Secret");
        // With hidden text switched on, the row shows the fixed have_notification string instead
        // of the real text.
        assertEquals(app.getString(R.string.have_notification), text(rowOf("Chat"), R.id.notification_content));
    }

    @Test
    public void clearingSingleRowCancelsItInTheSystem() {
        lock();
        StatusBarNotification sbn = post(CHAT, 1, "Ann", "Hello");
        row(0).findViewById(R.id.single_clear).performClick();
        // The clear button cancels the notification in the system, but the row stays until the
        // removal is reported back.
        assertEquals(0, service.getActiveNotifications().length);

        // The system then reports the removal back to the listener.
        service.onNotificationRemoved(sbn, null);
        idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void groupExpandsTakesUpdatesAndCollapses() {
        lock();
        post(MAIL, 1, "Bob", "Invoice");
        post(MAIL, 2, "Cid", "Lunch");
        post(MAIL, 3, "Dee", "Meeting");

        row(0).findViewById(R.id.group_content).performClick();
        idle();
        // Expanding gives a header row plus the three entries, 1 + 3 = 4. They are newest first,
        // so id 1's Invoice comes before id 3's Meeting.
        assertEquals(4, list.getChildCount());
        assertEquals("Mail", text(row(0), R.id.expand_app_name));
        assertEquals("Invoice", text(row(1), R.id.notification_content));
        assertEquals("Meeting", text(row(3), R.id.notification_content));

        // An update of an expanded entry replaces that row.
        post(MAIL, 1, "Bob", "Invoice paid");
        // Reposting id 1 replaces its row in place without moving the other entries.
        assertEquals("Invoice paid", text(row(1), R.id.notification_content));
        assertEquals("Lunch", text(row(2), R.id.notification_content));

        row(0).findViewById(R.id.expand_layout).performClick();
        idle();
        assertEquals(1, list.getChildCount());
        // Tapping the header collapses back to the single group row with its count.
        assertEquals("2 more notifications", text(row(0), R.id.notification_more));
    }

    @Test
    public void styledTitleAndSameIdWithAnotherTagAreKept() {
        lock();
        SpannableString bold = new SpannableString("Ann");
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        post(CHAT, 1, null, bold, "Hello", System.currentTimeMillis());
        // A spanned title is displayed as its plain text.
        assertEquals("Ann", text(rowOf("Chat"), R.id.notification_title));

        post(MAIL, 1, "a", "Bob", "Invoice", System.currentTimeMillis());
        post(MAIL, 1, "b", "Cid", "Lunch", System.currentTimeMillis());
        // The same id with tags a and b counts as two notifications, so the group shows 2 − 1 = 1
        // more.
        assertEquals("1 more notifications", text(rowOf("Mail"), R.id.notification_more));
        // Index 1 of the service's list is the Mail entry, because Chat was posted first.
        assertEquals(2, ((AppInformation) service.notifications.get(1)).getNotifications().size());
    }

    @Test
    public void groupShowsTheNewestOfNotificationsPostedWeeksApart() {
        long now = System.currentTimeMillis();
        // Thirty days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000, computed as long
        // since the first factor is 30L.
        post(MAIL, 1, null, "Bob", "Old", now - 30L * 24 * 3600 * 1000);
        post(MAIL, 2, null, "Cid", "New", now);
        lock();
        assertEquals("New", text(rowOf("Mail"), R.id.notification_content));
    }

    @Test
    public void clearAllCancelsEveryNotificationOfEveryApp() {
        lock();
        post(MAIL, 1, "Bob", "Invoice");
        post(MAIL, 2, "Cid", "Lunch");
        post(CHAT, 3, "Ann", "Hello");
        // The overlay's clear button empties the list and cancels every app's notifications in the
        // system.
        overlay.findViewById(R.id.clear).performClick();
        idle();
        assertEquals(0, list.getChildCount());
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void openingUnlocksAndSendsTheIntent() {
        lock();
        post(CHAT, 7, "Ann", "Hello");
        row(0).findViewById(R.id.notification_open).performClick();
        idle();

        // Opening detaches the overlay, which means the screen is unlocked before the content
        // intent is sent.
        assertFalse(overlay.isAttachedToWindow());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.OPEN_7", started.getAction());
        // Opened notifications are cleared from the status bar.
        assertEquals(0, service.getActiveNotifications().length);
    }
}
