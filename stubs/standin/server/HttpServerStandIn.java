// The server stand-in's HTTP side: a real HTTP server (the JDK's com.sun.net.httpserver) on
// 127.0.0.1, ephemeral port, started in-process by the example host and by tests. start() points the
// one HTTP setting (system property "standin.http.base", read by HttpClient and the host providers)
// at it, and makes it the JVM's http/https proxy, so code with its own connection to a host it names
// lands here as well. Each path has a route (HttpRoutes) that computes its answer from the request
// and the ServerStore (the service channel's store): a GET returns what the store holds, a POST/set
// changes the store. The caller is the user whose web token the request's YYHeader-Ticket carries;
// a route that needs one answers HTTP 401 without it. An unknown path answers 404.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class HttpServerStandIn {
    public static final String BASE_PROPERTY = "standin.http.base";
    public static final String TICKET_HEADER = "YYHeader-Ticket";

    /** Computes a path's answer (sent as JSON; a String goes out as is). */
    public interface Route {
        Object answer(Request request);
    }

    /** An HTTP status other than 200 (no ticket, bad method...). */
    public static final class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request as a route sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The signed-in caller: the store's user whose webToken the ticket header carries, or HTTP 401. */
        public JsonObject user() {
            String ticket = header(TICKET_HEADER);
            JsonObject user = ticket == null || ticket.isEmpty() ? null : ServerStore.getInstance().findUserByToken(ticket);
            if (user == null) throw new HttpError(401, "no valid " + TICKET_HEADER);
            return user;
        }

        /** The body parsed as JSON (null when empty or not JSON). */
        public JsonElement json() {
            try {
                return body.trim().isEmpty() ? null : JsonParser.parseString(body);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    private static HttpServerStandIn running;

    static {
        HttpRoutes.install();
    }

    private final HttpServer server;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    private HttpServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Adds (or replaces) the route of method ("GET", "POST") and path (from the host root). */
    public static void route(String method, String path, Route route) {
        ROUTES.put(method + " " + path, route);
    }

    /** Starts the one server of this process (if not yet running) and points the setting at it. */
    public static synchronized HttpServerStandIn start() {
        if (running == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                running = new HttpServerStandIn(server);
                server.createContext("/", running::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "http-server-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the HTTP server stand-in", e);
            }
        }
        System.setProperty(BASE_PROPERTY, running.baseUrl());
        // Code that opens its own connection (HttpURLConnection) to a host it names reaches this
        // server too, as a proxy: the path is answered as usual (an unknown one gets 404).
        // Loopback addresses stay direct (the JDK's default non-proxy hosts).
        String port = String.valueOf(running.server.getAddress().getPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests answered so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String out;
        try {
            Request request = read(exchange);
            received.add(request);
            Route route = ROUTES.get(request.method + " " + request.path);
            if (route == null) throw new HttpError(404, "no route " + request.method + " " + request.path);
            Object answer;
            synchronized (ServerStore.getInstance()) {
                answer = route.answer(request);
            }
            out = answer instanceof String ? (String) answer : GSON.toJson(answer);
        } catch (HttpError e) {
            status = e.status;
            out = "{\"result\":" + e.status + ",\"msg\":" + GSON.toJson(e.getMessage()) + "}";
        } catch (RuntimeException e) {
            status = 500;
            out = "{\"result\":500,\"msg\":" + GSON.toJson(String.valueOf(e)) + "}";
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        return new Request(exchange.getRequestMethod(), path, query, headers, body.toString("UTF-8"));
    }
}
