// Stand-in for the app's ad server, which can't be had here: it answers slot lookups from a
// table and prints the show and click reports.
// On its own: java -cp target/classes adserver.AdServer PORT [TABLE] (PORT 0 takes a free one).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServer {
    /** Every line printed. */
    public final List<String> lines = new CopyOnWriteArrayList<>();
    /** Ad type to "aid,channel". */
    private final Properties slots = new Properties();
    private final AtomicInteger lastTid = new AtomicInteger();
    private final HttpServer server;

    public AdServer(int port, Path table) throws IOException {
        try (Reader in = Files.newBufferedReader(table)) {
            slots.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v2/ads/action/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String type = query.get("type");
        String body = "{\"code\":0}";
        if (action.equals("load")) {
            String slot = slots.getProperty(String.valueOf(type));
            if (slot == null) {
                body = "{\"code\":40304,\"msg\":\"unknown ad type " + type + "\"}";
            } else {
                String[] aidChannel = slot.split(",", 2);
                body = "{\"code\":0,\"aid\":\"" + aidChannel[0].trim() + "\",\"channel\":" + aidChannel[1].trim()
                        + ",\"tid\":\"" + lastTid.incrementAndGet() + "\"}";
            }
            print("load type=" + type + " -> " + body);
        } else {
            print(action + " type=" + type + " ecpm=" + query.get("ecpm") + " tid=" + query.get("tid")
                    + " platformname=" + query.get("platformname"));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void print(String line) {
        lines.add(line);
        System.out.println("[ad server] " + line);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/adserver/slots.properties"));
        System.out.println("[ad server] listening at " + server.baseUrl());
    }
}
