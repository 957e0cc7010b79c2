// Stand-in for the custom ad server (its HTTP API, not served here): a plain local HTTP server (JDK HttpServer bound to
// 127.0.0.1, port chosen by the system, loopback only) answering the ad API under <url()>/api/app/v1/ as ServerClient
// calls it. Runs and tests start it and put url() into the remote-config file as server_url.
//   GET  /api/app/v1/ads        → the ads list JSON given to setAdsJson (this endpoint is chosen here: the app's code
//                                 names none; ServerClient.enqueueRequest(client, "/ads", "", 0, listener, 0))
//   GET  /api/app/v1/get-ad     → the ad JSON given to setAdJson ({"ad": {...}}), per adCode or for all
//   POST/GET /api/app/v1/click, /impression → counted (clickCount(), impressionCount()); answer {}
// Every request must carry the credential in the query (apiKey and appCode, as ServerClient sends them), else 401.
// A JSON text that was not set answers 404. The texts are sent as they are given (so a test can send bad JSON).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdServerStandIn {

    private static final String API = "/api/app/v1/";

    private final AtomicInteger clicks = new AtomicInteger();
    private final AtomicInteger impressions = new AtomicInteger();
    private final List<String> requests = new ArrayList<>();
    private volatile String adsJson;
    private volatile String adJson;
    private final Map<String, String> adJsonByCode = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Starts serving on 127.0.0.1 at a free port. */
    public synchronized AdServerStandIn start() throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The base URL, e.g. http://127.0.0.1:40123 (the app's server_url). */
    public synchronized String url() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The answer of GET /ads: {"adService": ..., "adSplash": ..., "ads": [...]}. */
    public void setAdsJson(String json) {
        adsJson = json;
    }

    /** The answer of GET /get-ad: {"ad": {...}}. */
    public void setAdJson(String json) {
        adJson = json;
    }

    /** The answer of GET /get-ad for one adCode (before the one of setAdJson(json)). */
    public void setAdJson(String adCode, String json) {
        adJsonByCode.put(adCode, json);
    }

    public int clickCount() {
        return clicks.get();
    }

    public int impressionCount() {
        return impressions.get();
    }

    /** Every request received, as "METHOD /path?query", oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream body = exchange.getRequestBody()) {
            while (body.read() != -1) {
                // the app sends no body; read whatever comes so the connection can be reused
            }
        }
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (requests) {
            requests.add(method + " " + path + (query != null ? "?" + query : ""));
        }
        Map<String, String> params = parseQuery(query);
        if (!path.startsWith(API)) {
            send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        if (isBlank(params.get("apiKey")) || isBlank(params.get("appCode"))) {
            send(exchange, 401, "{\"error\":\"missing credential\"}");
            return;
        }
        String endpoint = path.substring(API.length());
        boolean get = "GET".equals(method);
        boolean getOrPost = get || "POST".equals(method);
        if ("ads".equals(endpoint) && get) {
            sendJson(exchange, adsJson);
        } else if ("get-ad".equals(endpoint) && get) {
            String code = params.get("adCode");
            String json = code != null ? adJsonByCode.get(code) : null;
            sendJson(exchange, json != null ? json : adJson);
        } else if ("click".equals(endpoint) && getOrPost) {
            clicks.incrementAndGet();
            send(exchange, 200, "{}");
        } else if ("impression".equals(endpoint) && getOrPost) {
            impressions.incrementAndGet();
            send(exchange, 200, "{}");
        } else {
            send(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        if (json == null) {
            send(exchange, 404, "{\"error\":\"nothing set\"}");
        } else {
            send(exchange, 200, json);
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
