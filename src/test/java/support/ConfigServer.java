package support;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** A config server for one test: answers every request on the manifest's severUrl port with body. */
public final class ConfigServer {
    /** The port of the manifest's severUrl. */
    public static final int PORT = 8086;
    private final HttpServer server;
    public volatile String request;

    private ConfigServer(final byte[] body) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            request = exchange.getRequestURI().toString();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static ConfigServer serve(byte[] body) throws IOException {
        return new ConfigServer(body);
    }

    public void stop() {
        server.stop(0);
    }
}
