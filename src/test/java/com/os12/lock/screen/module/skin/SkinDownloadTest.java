/*
 * Tests the skin downloader against a local HTTP server whose handler blocks on a latch until the
 * test releases it, so a test can act while a download is still running. Each test builds a
 * SkinUrl pointing into the app's cache directory and starts a download through SkinDownloader. A
 * Recorder listener collects the callbacks in order. idleUntil then drives the main looper until
 * the result shows, and the test checks the events, the files on disk and the state reported for
 * the skin.
 */
package com.os12.lock.screen.module.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.os12.lock.screen.activity.ActivitySkinOS12LockScreen;
import com.os12.lock.screen.adapter.CategorySkinAdapter;
import com.os12.lock.screen.iphone12.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static com.os12.lock.screen.skin.SkinTest.grid;
import static com.os12.lock.screen.skin.SkinTest.idleUntil;
import static com.os12.lock.screen.skin.SkinTest.restart;

@RunWith(RobolectricTestRunner.class)
public class SkinDownloadTest {
    /**
     * Twenty thousand zero bytes served as the skin body, so a complete download has exactly this
     * length and ends in progress 20000/20000.
     */
    private static final byte[] IMAGE = new byte[20000];
    /**
     * Held closed by the handler for up to 10 seconds. A test counts it down once it has started
     * or attached the downloads it wants to catch mid-run.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Counts requests that reached the /skin handler, so the attach test can prove that two starts
     * made one request.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String base;

    /** Records callbacks as "start", "progress n/total" and "finish true|false". */
    static final class Recorder implements DownloadListener {
        /**
         * Synchronized because the downloader may call back from a worker thread while the test
         * thread reads the list.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        public void onDownloadStart(String url) {
            events.add("start");
        }

        public void onDownloadProgress(String url, long downloaded, long total) {
            events.add("progress " + downloaded + "/" + total);
        }

        public void onDownloadFinish(String url, boolean succeed) {
            events.add("finish " + succeed);
        }

        boolean finished() {
            // Matches any finish event, true or false, so idleUntil stops on failure as well as
            // success.
            return events.toString().contains("finish");
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the app's static caches first, so a state left by an earlier test does not answer
        // getSkinState.
        restart();
        // Port 0 makes the system pick a free port on the loopback interface, which base then
        // reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers once released, so a test can catch a download while it runs.
        server.createContext("/skin", exchange -> {
            requests.incrementAndGet();
            try {
                // The wait result is ignored, so after 10 seconds the handler answers anyway and a
                // test that never releases cannot hang the server thread forever.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, IMAGE.length);
            exchange.getResponseBody().write(IMAGE);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Releases any handler still waiting before the server stops, so no request thread is left
        // blocked.
        release.countDown();
        server.stop(0);
    }

    private SkinUrl skin(String url, String name) {
        SkinUrl skin = new SkinUrl();
        // A skin of type 2 is one the downloader fetches from downloadUrl into path.
        skin.type = 2;
        skin.downloadUrl = url;
        skin.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), name).getPath();
        return skin;
    }

    @Test
    public void downloadRunsStartProgressFinish() throws Exception {
        SkinUrl skin = skin(base + "/skin/a.webp", "a.webp");
        final Recorder recorder = new Recorder();
        // Released before the start, so the server answers at once and this test sees one
        // uninterrupted download.
        release.countDown();
        SkinDownloader.startDownload(skin.downloadUrl, skin.path, recorder);
        idleUntil(recorder::finished);
        List<String> events = recorder.events;
        assertEquals("start", events.get(0));
        // The second-to-last event must be the full-length progress, which proves the whole body
        // arrived before finish.
        assertEquals("progress 20000/20000", events.get(events.size() - 2));
        assertEquals("finish true", events.get(events.size() - 1));
        assertEquals(IMAGE.length, new File(skin.path).length());
        // The download must not leave its .tmp file behind once the final file is in place.
        assertFalse(new File(skin.path + ".tmp").exists());
        assertEquals(DownloadProgressView.STATUS_DOWNLOADED, SkinDownloader.getSkinState(skin));
    }

    @Test
    public void missingFileFailsAndResetsTheControl() throws Exception {
        // Storage permission is granted up front, so tapping the control starts the download
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivitySkinOS12LockScreen activity = Robolectric.buildActivity(ActivitySkinOS12LockScreen.class).setup().get();
        // Tab 0 is the recommended category, and its grid has five tiles once loaded.
        RecyclerView grid = grid(activity, 0, 5);
        // /missing.webp lies outside the /skin context, so the server answers it with an error
        // instead of the image.
        SkinUrl skin = skin(base + "/missing.webp", "missing.webp");
        ((CategorySkinAdapter) grid.getAdapter()).setSkins(Collections.singletonList(skin));
        idleUntil(() -> grid.getChildCount() == 1);
        final DownloadProgressView control = (DownloadProgressView) grid.getChildAt(0).findViewById(R.id.theme_progress);
        control.performClick();
        // Right after the tap the control shows the waiting state, before the failed request comes
        // back.
        assertEquals(DownloadProgressView.STATUS_WAIT, control.getStatus());
        // Waits until the failure toast appears, then checks that control, file and skin state all
        // fall back to not downloaded.
        idleUntil(() -> activity.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DownloadProgressView.STATUS_UNDOWNLOADS, control.getStatus());
        assertFalse(new File(skin.path).exists());
        assertEquals(DownloadProgressView.STATUS_UNDOWNLOADS, SkinDownloader.getSkinState(skin));
    }

    @Test
    public void secondStartAttachesToTheRunningTask() throws Exception {
        SkinUrl skin = skin(base + "/skin/slow.webp", "slow.webp");
        Recorder first = new Recorder();
        final Recorder second = new Recorder();
        // The latch is still closed, so this first download is blocked inside the handler when the
        // second start arrives.
        SkinDownloader.startDownload(skin.downloadUrl, skin.path, first);
        SkinDownloader.startDownload(skin.downloadUrl, skin.path, second);
        // Between the two starts and the release, the skin must already count as in progress.
        assertNotEquals(DownloadProgressView.STATUS_UNDOWNLOADS, SkinDownloader.getSkinState(skin));
        release.countDown();
        idleUntil(second::finished);
        assertEquals("finish true", second.events.get(second.events.size() - 1));
        // Only the second listener is expected to see the successful finish. The first recorder
        // must not log finish true.
        assertFalse(first.events.contains("finish true"));
        assertEquals(1, requests.get());
        assertTrue(new File(skin.path).exists());
    }
}
