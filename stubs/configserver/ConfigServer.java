// Stand-in for the app's config server (GET .../control and .../update), for runs and tests on
// this machine. start() points the JVM's HTTP proxy settings at it, so the app's own requests to
// its config host arrive here; it answers {"data": ...} with the JSON of control.json and
// update.json beside this file.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigServer {

    private static final String BASE = "/api/messengerofmessengernew/";

    private final HttpServer server;
    private final Map<String, String> data = new ConcurrentHashMap<>();
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();

    private ConfigServer() throws IOException {
        for (String name : new String[]{"control", "update"}) {
            data.put(name, new String(Files.readAllBytes(Paths.get("stubs/configserver/" + name + ".json")),
                    StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
    }

    /** Starts the server on a free port and routes the JVM's plain HTTP requests through it. */
    public static ConfigServer start() throws IOException {
        ConfigServer configServer = new ConfigServer();
        configServer.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(configServer.server.getAddress().getPort()));
        return configServer;
    }

    private void respond(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = null;
        if ("GET".equals(exchange.getRequestMethod()) && path != null && path.startsWith(BASE)) {
            body = data.get(path.substring(BASE.length()));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        requests.merge(path, 1, Integer::sum);
        byte[] bytes = ("{\"data\": " + body + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** How many GETs were answered for the path, e.g. "/api/messengerofmessengernew/control". */
    public int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    /** Replaces the "data" JSON of "control" or "update" for the next requests. */
    public void answer(String name, String json) {
        if (!data.containsKey(name)) {
            throw new IllegalArgumentException("unknown config: " + name);
        }
        data.put(name, json);
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
