// Stand-in for the skin download server that the catalogues' from="net" items point at (not
// served): a plain file server on this machine's loopback address. The port comes from the
// skin.server.port setting (default 8765, the port the catalogues in assets/xml name) and the
// folder from skin.server.dir (default stubs/skins), e.g.
//   java -Dskin.server.port=8765 -cp target/classes com.os12.lock.screen.stubs.SkinServer
package com.os12.lock.screen.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class SkinServer implements HttpHandler {
    private final File root;

    public SkinServer(File root) {
        this.root = root;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("skin.server.port", "8765"));
        File root = new File(System.getProperty("skin.server.dir", "stubs/skins"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new SkinServer(root));
        server.start();
        System.out.println("Skin server on http://localhost:" + server.getAddress().getPort() + "/ serving " + root.getAbsolutePath());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        // Only files inside the folder are served; anything else is a 404.
        if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/webp");
        exchange.sendResponseHeaders(200, file.length());
        InputStream in = new FileInputStream(file);
        OutputStream out = exchange.getResponseBody();
        try {
            byte[] buf = new byte[8192];
            int read;
            while ((read = in.read(buf)) != -1) {
                out.write(buf, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
