/*
 * Checks two views on the main screen. The gift counter is tested against a local server serving
 * the gift list, and the banner's close button is checked before and after the pending request
 * ends. The first test serves files built by GiftLoaderTest, polls until AppWall reports gifts,
 * and then checks the count and the dialog that opens on a tap. The second creates the activity
 * without resuming it, so the button can be seen disabled before the main looper runs.
 */
package com.os12.lock.screen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.os12.lock.screen.activity.MainOS12LockScreenActivity;
import com.os12.lock.screen.iphone12.R;
import com.prisario.appwall.AppWall;
import com.prisario.appwall.gift.GiftLoaderTest;
import com.prisario.appwall.util.NetHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class AppWallViewTest {

    @Test
    public void countViewShowsTheGiftsTheAppLoaded() throws Exception {
        // App.onCreate has started AppWall: its cache load finds nothing, then the network load
        // reads this server
        Map<String, String> files = GiftLoaderTest.files("1");
        files.put("/lock12/gift_primary.xml", GiftLoaderTest.GIFTS);
        HttpServer server = GiftLoaderTest.startServer(files, new ConcurrentHashMap<String, Integer>());
        try {
            Activity main = Robolectric.buildActivity(MainOS12LockScreenActivity.class).setup().get();
            AppWallView view = main.findViewById(R.id.main_gift);
            TextView count = view.findViewById(R.id.main_gift_count);

            // Polls up to 500 times, 10 ms apart, while the gift count is still zero, running
            // main-thread work each time.
            for (int i = 0; i < 500 && AppWall.getInstance().getGiftCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("2", count.getText().toString());

            view.performClick();
            // A tap opens a list dialog with one item per loaded gift.
            assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        } finally {
            // Clears the server property and stops the server even when an assertion fails, so
            // later tests do not reach this server.
            System.clearProperty(NetHelper.SERVER_PROPERTY);
            server.stop(0);
        }
    }

    @Test
    public void bannerCloseHidesItOnceTheRequestEnded() {
        // Created only: the ad request has not ended yet.
        Activity main = Robolectric.buildActivity(MainOS12LockScreenActivity.class).create().get();
        View banner = main.findViewById(R.id.main_banner);
        View close = banner.findViewById(R.id.bn_ads_facebook_closeads);
        View container = banner.findViewById(R.id.bn_ads_facebook_container);
        assertEquals(false, close.isEnabled());

        // Running the queued main-thread work ends the request and enables the close button.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(close.isEnabled());
        close.performClick();

        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
    }
}
