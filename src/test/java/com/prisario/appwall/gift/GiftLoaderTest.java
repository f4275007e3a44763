/*
 * Tests how gifts reach callers from the local cache and from the network, under a Robolectric
 * application context. The network tests start a loopback HTTP server that serves an in-memory map
 * of paths to XML bodies and counts the requests made to each path. They point NetHelper at that
 * server through a system property, which tearDown clears. Each test calls DbHelper.init first,
 * then seeds data through GiftDao and GiftPreferences or the server's map. It then checks the
 * package names returned, the version saved and the rows stored.
 */
package com.prisario.appwall.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.db.DbHelper;
import com.prisario.appwall.db.GiftDao;
import com.prisario.appwall.model.Gift;
import com.prisario.appwall.util.NetHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class GiftLoaderTest {
    /**
     * Body served at the primary or backup path: an "other" list with one gift and a "lock12" list
     * with three, of which the tests expect only a.one and a.two back.
     */
    public static final String GIFTS = "<gifts><list key=\"other\"><gift package=\"x.other\"/></list>"
            + "<list key=\"lock12\"><gift package=\"a.one\" title=\"One\" link=\"market://details?id=a.one\"/>"
            + "<gift package=\"a.two\" title=\"Two\" channel=\"google\"/>"
            + "<gift package=\"a.three\" title=\"Three\" channel=\"amazon\"/></list></gifts>";

    /**
     * files() serves only this path, so PRIMARY_PATH and BACKUP_PATH answer 404 until a test puts
     * a body under them.
     */
    static final String VERSION_PATH = "/lock12/appgiftconfig.xml";
    static final String PRIMARY_PATH = "/lock12/gift_primary.xml";
    static final String BACKUP_PATH = "/lock12/gift_backup.xml";

    /**
     * Set only by the network tests; it stays null in the cache test, which is why tearDown checks
     * for null.
     */
    private HttpServer server;

    /** Serves the files in the map on this machine (others give 404) and counts each path's hits. */
    public static HttpServer startServer(final Map<String, String> files, final Map<String, Integer> hits) throws Exception {
        // Port 0 binds a free ephemeral port and backlog 0 takes the system default, so no fixed
        // port has to be free.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String path = exchange.getRequestURI().getPath();
                // Counts requests per path: the first request to a path stores 1 and the second
                // stores 2, so the net test can prove PRIMARY_PATH was fetched once.
                hits.put(path, hits.containsKey(path) ? hits.get(path) + 1 : 1);
                String body = files.get(path);
                byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
                // A length of -1 sends the headers with no body; that covers every 404 and also a
                // mapped empty string. A length of 0 would instead mean a chunked body of unknown
                // size.
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        System.setProperty(NetHelper.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
        return server;
    }

    public static Map<String, String> files(String version) {
        // A concurrent map because the server thread reads it while a test may still add files, as
        // the backup test does after the server has started.
        Map<String, String> files = new ConcurrentHashMap<>();
        files.put(VERSION_PATH, "<appconfig version=\"" + version + "\"><adconfig>ads</adconfig><gift param=\"p\" extra=\"e\"/></appconfig>");
        return files;
    }

    @After
    public void tearDown() {
        // Cleared before stopping the server so that a later test never inherits the address of a
        // dead server.
        System.clearProperty(NetHelper.SERVER_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Takes a raw List because the loader APIs hand one back; any element that is not a Gift
     * throws ClassCastException.
     */
    private static List<String> packages(List gifts) {
        List<String> names = new ArrayList<>();
        for (Object gift : gifts) {
            names.add(((Gift) gift).packageName);
        }
        return names;
    }

    @Test
    public void cacheLoadReturnsGiftsOfSavedVersionOnMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWallConfig config = new AppWallConfig().prepare().configure().build();
        DbHelper.init(app, config);
        // Two rows carry version "3" and one carries "2". With the saved version set to "3", only
        // a.one and a.two are expected back, so a.old shows that rows are filtered by version.
        GiftDao.getInstance().insertGifts(Arrays.asList(gift("a.one", "3"), gift("a.two", "3"), gift("a.old", "2")), false);
        GiftPreferences.setVersion("3");

        final List<String> events = new ArrayList<>();
        // A one-element array lets the anonymous callback store the list while the variable stays
        // final.
        final List[] result = new List[1];
        GiftLoader loader = new GiftLoader(new GiftLoadCallback() {
            @Override
            public void onLoadStart(int type) {
                // Each event records the load type and whether it ran on the main looper, so
                // "start0true" means type 0 delivered on the main thread.
                events.add("start" + type + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onLoadResult(int type, List gifts) {
                events.add("result" + type + (Looper.myLooper() == Looper.getMainLooper()));
                result[0] = gifts;
            }
        });
        loader.loadCache(app, config);
        // Polls for at most 500 × 10 ms = 5 s and stops once both events have arrived. Each round
        // idles the main looper, because Robolectric runs posted main-thread work only when the
        // looper is idled.
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("start0true", "result0true"), events);
        assertEquals(Arrays.asList("a.one", "a.two"), packages(result[0]));
    }

    @Test
    public void netLoadParsesStoresAndReturnsGiftsOnlyForANewVersion() throws Exception {
        Map<String, String> files = files("7");
        files.put(PRIMARY_PATH, GIFTS);
        Map<String, Integer> hits = new ConcurrentHashMap<>();
        server = startServer(files, hits);
        Application app = RuntimeEnvironment.getApplication();
        AppWallConfig config = new AppWallConfig().prepare().configure().build();
        DbHelper.init(app, config);

        // Called directly on the test thread; it returns the parsed list, not a callback.
        List gifts = GiftNetLoader.loadGifts(app, config);

        // only the "lock12" list, without the other channel's gift
        assertEquals(Arrays.asList("a.one", "a.two"), packages(gifts));
        assertEquals("7", GiftPreferences.getVersion());
        assertEquals(2, GiftDao.getInstance().queryGifts(app, "7").size());

        // The server still reports version "7", which matches the saved one, so the call returns
        // null. The hit count of 1 shows that the primary list was not downloaded a second time.
        assertNull(GiftNetLoader.loadGifts(app, config));
        assertEquals(Integer.valueOf(1), hits.get(PRIMARY_PATH));
    }

    @Test
    public void failedSourcesKeepVersionUnsetAndBackupIsTriedAfterPrimary() throws Exception {
        Map<String, String> files = files("8");
        server = startServer(files, new ConcurrentHashMap<String, Integer>());
        Application app = RuntimeEnvironment.getApplication();
        AppWallConfig config = new AppWallConfig().prepare().configure().build();
        DbHelper.init(app, config);

        // Both list paths answer 404, so nothing is returned and no version is saved. Because the
        // version stays unset, the next call tries the download again.
        assertNull(GiftNetLoader.loadGifts(app, config));
        assertNull(GiftPreferences.getVersion());

        // Only the backup path now has a body, so the gifts and version "8" that follow can only
        // have come from the backup.
        files.put(BACKUP_PATH, GIFTS);
        assertEquals(Arrays.asList("a.one", "a.two"), packages(GiftNetLoader.loadGifts(app, config)));
        assertEquals("8", GiftPreferences.getVersion());
    }

    /**
     * Fills in only the package name and version, the two fields the cache test depends on.
     */
    private static Gift gift(String packageName, String version) {
        Gift gift = new Gift();
        gift.packageName = packageName;
        gift.version = version;
        return gift;
    }
}
