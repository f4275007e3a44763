// Stand-in for the app wall library's com.prisario.appwall.util.NetHelper (not served): plain
// HTTP GETs. Every address is sent to the app wall server set by the system property
// "appwall.server" (default http://localhost:18090, this machine), keeping only its path and query.
package com.prisario.appwall.util;

import com.lb.library.IoUtils;
import com.prisario.appwall.model.VersionConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public final class NetHelper {
    public static boolean DEBUG = false;
    public static final String SERVER_PROPERTY = "appwall.server";

    static String resolve(String url) throws Exception {
        URI uri = new URI(url);
        String server = System.getProperty(SERVER_PROPERTY, "http://localhost:18090");
        return server + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
    }

    /** The body as UTF-8 text, or null when the request fails. */
    public static String download(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int read;
            while ((read = in.read(buf)) != -1) {
                out.write(buf, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static VersionConfig fetchVersionConfig(String url) {
        String content = download(url);
        return content == null ? null : GiftXmlParser.parseVersionConfig(content);
    }
}
