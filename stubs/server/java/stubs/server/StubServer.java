// Stand-in for the delivery platform's server (not to be had here): a small HTTP server on loopback that answers
// the endpoints the app's jobs call (paths as in com.evsatro.http.UrlConstants), computing each answer from an
// in-memory state seeded from stubs/server/data.json and from the request. Each area registers its endpoints in
// its own *Endpoints file and keeps its seed under its own top-level key of data.json.
// The state is kept per courier: the top-level areas of data.json are the first courier's (13800138000), and each
// entry of data.json "couriers" is another courier, given by the keys where its areas differ from the first one's.
// A request is answered from the state of the courier its token belongs to.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** The seed of the state, read from the working directory (the project's root under Maven). */
    public static final String DATA_FILE = "stubs/server/data.json";
    /** The request header that carries the session token (CommonUtils.getHeader puts it there). */
    public static final String TOKEN_HEADER = "token";

    /** Answers one request; what it returns is sent as JSON (a byte[] as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request as received: method, path, the query and form params together, the files sent, and the token. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final String token;

        Request(String method, String path, Map<String, String> params, Map<String, byte[]> files, String token) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.files = files;
            this.token = token;
        }

        /** The content of the file sent in form field name, or null. */
        public byte[] file(String name) {
            return files.get(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String defValue) {
            return params.getOrDefault(name, defValue);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final HttpServer http;
    private final String seed;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();
    /** Each courier's state (its areas by key), the first courier first. */
    private final List<JSONObject> couriers = new ArrayList<>();
    /** The courier whose request is being answered (null outside a request or before sign-in). */
    private JSONObject current;

    /** Starts the server on 127.0.0.1:port with the state of data.json and every area's endpoints. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        BaseEndpoints.register(server);
        StartEndpoints.register(server);
        HomeEndpoints.register(server);
        OrderEndpoints.register(server);
        MineEndpoints.register(server);
        MoneyEndpoints.register(server);
        AccountEndpoints.register(server);
        ServiceEndpoints.register(server);
        server.http.start();
        return server;
    }

    private StubServer(int port) throws IOException {
        seed = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    /** The port of a base URL such as R.string.base_url ("http://127.0.0.1:18086"). */
    public static int portOf(String baseUrl) {
        return URI.create(baseUrl).getPort();
    }

    /** Started alone: on the port of base_url in the app's src/main/res/values/strings.xml, until killed. */
    public static void main(String[] args) throws Exception {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"base_url\">([^<]+)</string>").matcher(strings);
        if (!m.find()) throw new IllegalStateException("no base_url in strings.xml");
        StubServer server = start(portOf(m.group(1).trim()));
        System.out.println("server stand-in on " + server.url(""));
        Thread.currentThread().join();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seeded state; the record of requests is emptied. */
    public synchronized void reset() {
        couriers.clear();
        JSONObject first = JSON.parseObject(seed);
        for (Object changes : (JSONArray) first.remove("couriers")) {
            JSONObject courier = JSON.parseObject(seed);
            courier.remove("couriers");
            courier.getJSONObject("base").put("tokens", new JSONArray());
            merge(courier, (JSONObject) changes);
            couriers.add(courier);
        }
        couriers.add(0, first);
        received.clear();
    }

    /** Puts the changes into the state: objects key by key, any other value replaced. */
    private static void merge(JSONObject state, JSONObject changes) {
        for (Map.Entry<String, Object> change : changes.entrySet()) {
            Object old = state.get(change.getKey());
            if (old instanceof JSONObject && change.getValue() instanceof JSONObject) merge((JSONObject) old, (JSONObject) change.getValue());
            else state.put(change.getKey(), change.getValue());
        }
    }

    /**
     * One area (a top-level key of data.json) of the courier whose request is being answered, else (before sign-in,
     * or called from outside a request) of the first courier; handlers read and change it in place.
     */
    public synchronized JSONObject area(String key) {
        return (current != null ? current : couriers.get(0)).getJSONObject(key);
    }

    /**
     * Answers the request being handled for the courier with that login name (sign-in): its phone, or its own
     * "login_name" in a team of a phone of several teams; false if there is none.
     */
    public synchronized boolean as(String tel) {
        current = null;
        for (JSONObject courier : couriers) {
            JSONObject base = courier.getJSONObject("base");
            if (tel.equals(base.getString("login_name")) || base.getJSONObject("user").getString("tel").equals(tel)) current = courier;
        }
        return current != null;
    }

    /** Every courier's area of that key. */
    public synchronized List<JSONObject> areas(String key) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject courier : couriers) list.add(courier.getJSONObject(key));
        return list;
    }

    /** An endpoint that answers only requests with a valid token. */
    public void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, request -> validToken(request.token) ? handler.handle(request)
                : error(401, "登录已失效，请重新登录"));
    }

    /** An endpoint that answers without a token (before sign-in). */
    public void onOpen(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** The requests received at path, oldest first. */
    public List<Request> received(String path) {
        List<Request> list = new ArrayList<>();
        for (Request request : received) {
            if (request.path.equals(path)) list.add(request);
        }
        return list;
    }

    /** The absolute URL of a path on this server (e.g. a page or a file the app is to open). */
    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    /** Issues a new session token for the courier being answered. */
    public synchronized String newToken() {
        String token = UUID.randomUUID().toString();
        area("base").getJSONArray("tokens").add(token);
        return token;
    }

    public synchronized boolean validToken(String token) {
        return courierOf(token) != null;
    }

    /** The courier the token was issued to, or null. */
    private JSONObject courierOf(String token) {
        for (JSONObject courier : couriers) {
            if (token != null && courier.getJSONObject("base").getJSONArray("tokens").contains(token)) return courier;
        }
        return null;
    }

    /** The reply envelope: {"code", "message", "data"}. */
    public static JSONObject reply(int code, String message, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        return json;
    }

    public static JSONObject ok(Object data) {
        return reply(200, "成功", data);
    }

    public static JSONObject error(int code, String message) {
        return reply(code, message, null);
    }

    /** A plain placeholder picture (one grey pixel, PNG) for the images the server hands out. */
    public static byte[] placeholderPng() {
        return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AAAAwgDBUl5XUQAAAABJRU5ErkJggg==");
    }

    /** A plain HTML page: its title and text. */
    public static byte[] page(String title, String text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            Request request = parse(exchange);
            Handler handler = routes.get(request.method + " " + request.path);
            Object answer;
            if (handler == null) {
                System.err.println("server stand-in: no endpoint for " + request);
                status = 404;
                answer = error(404, "no endpoint " + request.method + " " + request.path);
            } else {
                synchronized (this) {
                    current = courierOf(request.token);
                    try {
                        answer = handler.handle(request);
                    } finally {
                        current = null;
                    }
                }
            }
            received.add(request); // once handled, so a test that sees it sees the state it changed
            body = answer instanceof byte[] ? (byte[]) answer : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            if (!(answer instanceof byte[])) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        URI uri = exchange.getRequestURI();
        putParams(params, uri.getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            putParams(params, new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            putParts(params, files, body, type.substring(type.indexOf("boundary=") + 9));
        }
        return new Request(exchange.getRequestMethod(), uri.getPath(), params, files,
                exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
    }

    /** A multipart form: its text fields go to params, its files (parts with a filename) to files. */
    private static void putParts(Map<String, String> params, Map<String, byte[]> files, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) continue;
            byte[] content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headerEnd).contains("filename=")) files.put(name.group(1), content);
            else params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private static void putParams(Map<String, String> params, String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
