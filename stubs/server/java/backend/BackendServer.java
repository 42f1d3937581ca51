/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on this
 * machine's loopback that answers the endpoints the app calls. Every reply is computed from
 * backend-data.json (on the class path) and the request's form parameters; whatever is posted is
 * recorded and can be read back with posted(path).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> posted = new HashMap<>();

    private BackendServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server with backend-data.json on a free loopback port. */
    public static BackendServer start() throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)) {
            return new BackendServer(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The forms posted to path, oldest first. */
    public synchronized List<Map<String, String>> posted(String path) {
        return new ArrayList<>(posted.getOrDefault(path, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            posted.computeIfAbsent(path, k -> new ArrayList<>()).add(form);
        }
        JsonObject reply = reply(path, form);
        byte[] bytes = (reply == null ? "" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** What the server answers to a form posted to path; null for an unknown path. */
    public JsonObject reply(String path, Map<String, String> form) {
        JsonObject category = data.getAsJsonObject("categories").getAsJsonObject(String.valueOf(form.get("categoryId")));
        JsonObject reply = new JsonObject();
        switch (path) {
            case "/exam/findCourseList":
                if (category == null) {
                    return error("unknown category");
                }
                reply.addProperty("categoryId", form.get("categoryId"));
                for (String key : new String[] {"templateId", "courseList", "appTabbarList"}) {
                    reply.add(key, category.get(key));
                }
                break;
            case "/exam/findClassTabbar":
                if (category == null) {
                    return error("unknown category");
                }
                reply.add("isShow", category.get("isShow"));
                if (form.containsKey("type")) {
                    JsonArray uids = category.getAsJsonArray("redDotUids");
                    reply.addProperty("redDot", uids.contains(new JsonPrimitive(String.valueOf(form.get("uid")))) ? "1" : "0");
                }
                break;
            case "/userInfo/getAdList":
                JsonElement ads = data.getAsJsonObject("ads").get(String.valueOf(form.get("pageType")));
                if (ads == null) {
                    return error("no ads for this page type");
                }
                reply.add("list", ads);
                break;
            case "/userInfo/addAdRecord":
            case "/index/addGIOMsg":
            case "/userInfo/updateNoticeAuthority":
                break;
            default:
                return null;
        }
        reply.addProperty("errcode", 0);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", 1);
        reply.addProperty("errmsg", message);
        return reply;
    }
}
