/*
 * Stand-in server for the game's server (cross-promotion, path keemiisdk) and for the ad server of
 * rm.com.android.sdk. It listens on 127.0.0.1, prints each request it receives as one line, and
 * answers each path with the file of that path under the folder it is given (404 when there is none).
 *
 * Start: java stubs/run/server/StubServer.java <port> <folder>
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StubServer {
    private final HttpServer server;
    private final File folder;
    /** Each request as "METHOD /path body", in the order received. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    public StubServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            String line = exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body);
            received.add(line);
            System.out.println("server: " + line);
            File file = new File(folder, path);
            if (file.isFile()) {
                byte[] reply = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Integer.parseInt(args[0]), new File(args[1])).start();
        System.out.println("server: listening on 127.0.0.1:" + stub.port() + ", answering from " + stub.folder);
    }
}
