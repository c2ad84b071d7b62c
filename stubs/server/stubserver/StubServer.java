/*
 * Stub server: stands in on this machine for every backend of the app, which cannot be reached
 * here: the news API on its three hosts (/shared, /throwback, /lol: "posts" and "tags"), the JW
 * media API (/jw/media/{id}), the YouTube video info (/youtube/video_info?video_id=), the Firebase
 * storage of logos and pictures (/storage/{name}), the remote config (/remote_config) and the
 * terms and privacy pages. It answers from stubs/server/data.json and stubs/server/storage. It also
 * stands in for the screen-view collector (GET /i): it keeps the name of each screen view that the
 * tracker sends, decoded from the event's payload, in screenViews.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class StubServer {
    public static final int PORT = 8765;
    private static final File HOME = new File("stubs/server");

    private final JSONObject data;
    /**
     * The screen view names that the collector has received, in arrival order.
     */
    public final List<String> screenViews = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    /**
     * The relations of a post that the include parameter may name; the API refuses any other.
     */
    private static final List<String> INCLUDES = Arrays.asList("shared_schedules", "shared_related_post",
            "shared_related_post.shared_categories", "shared_categories", "author", "tags", "media", "jw_video_data");

    public StubServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        JSONObject hosts = data.getJSONObject("hosts");
        for (String host : names(hosts)) {
            JSONArray posts = hosts.getJSONArray(host);
            for (int i = 0; i < posts.length(); i++) {
                resolveDates(posts.getJSONObject(i), iso, now);
            }
        }
    }

    /**
     * Dates written "-Nh" in the data become N hours before now.
     */
    private static void resolveDates(JSONObject json, SimpleDateFormat iso, long now) throws JSONException {
        for (String key : names(json)) {
            Object value = json.get(key);
            if (value instanceof String && ((String) value).matches("-\\d+h")) {
                String hours = ((String) value).substring(1, ((String) value).length() - 1);
                json.put(key, iso.format(new Date(now - Long.parseLong(hours) * 3600_000L)));
            } else if (value instanceof JSONObject) {
                resolveDates((JSONObject) value, iso, now);
            } else if (value instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    if (((JSONArray) value).get(i) instanceof JSONObject) {
                        resolveDates(((JSONArray) value).getJSONObject(i), iso, now);
                    }
                }
            }
        }
    }

    public synchronized StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Changes a value that /remote_config answers.
     */
    public synchronized void setRemoteConfig(String key, String value) throws JSONException {
        data.getJSONObject("remote_config").put(key, value);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 3);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JSONObject hosts = data.getJSONObject("hosts");
            if (path.length == 2 && hosts.has(path[0]) && path[1].equals("posts")) {
                send(exchange, 200, "application/json", posts(hosts.getJSONArray(path[0]), query).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.length == 2 && hosts.has(path[0]) && path[1].equals("tags")) {
                send(exchange, 200, "application/json", tags(hosts.getJSONArray(path[0])).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.length == 3 && path[0].equals("jw") && path[1].equals("media") && data.getJSONObject("jw_media").has(path[2])) {
                JSONObject entry = new JSONObject().put("mediaid", path[2]).put("sources", data.getJSONObject("jw_media").getJSONArray(path[2]));
                send(exchange, 200, "application/json", new JSONObject().put("playlist", new JSONArray().put(entry)).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path[0].equals("youtube") && data.getJSONObject("youtube").has(String.valueOf(query.get("video_id")))) {
                JSONObject info = new JSONObject().put("streams", data.getJSONObject("youtube").getJSONArray(query.get("video_id")));
                send(exchange, 200, "application/json", info.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.length == 2 && path[0].equals("storage") && new File(HOME, "storage/" + path[1]).isFile()) {
                // Every storage file is sent as image/png, whatever it holds, whereas Firebase
                // Storage answers with the content type stored for the file.
                send(exchange, 200, "image/png", Files.readAllBytes(new File(HOME, "storage/" + path[1]).toPath()));
            } else if (path.length == 1 && path[0].equals("i")) {
                JSONObject event = new JSONObject(new String(Base64.getDecoder().decode(query.get("ue_px")), StandardCharsets.UTF_8));
                screenViews.add(event.getJSONObject("data").getJSONObject("data").getString("name"));
                send(exchange, 200, "image/gif", new byte[0]);
            } else if (path[0].equals("remote_config")) {
                synchronized (this) {
                    send(exchange, 200, "application/json", data.getJSONObject("remote_config").toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.length == 1 && data.getJSONObject("pages").has(path[0])) {
                send(exchange, 200, "text/html", data.getJSONObject("pages").getString(path[0]).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * One page of the host's posts that pass the status, visibleInBlog, filter and content
     * parameters, in the given order, with its pagination meta. An include naming no relation of
     * a post is refused.
     */
    private static JSONObject posts(JSONArray all, Map<String, String> query) throws JSONException {
        for (String relation : query.getOrDefault("include", "").split(",")) {
            if (!relation.isEmpty() && !INCLUDES.contains(relation)) throw new JSONException("Unknown include: " + relation);
        }
        List<JSONObject> posts = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject post = all.getJSONObject(i);
            if (query.containsKey("status") && !query.get("status").equals(post.optString("status"))) continue;
            if (query.containsKey("visibleInBlog") && !query.get("visibleInBlog").equals(String.valueOf(post.optBoolean("shared_visible_in_blog")))) continue;
            if (query.containsKey("filter") && !matchesFilter(post, query.get("filter"))) continue;
            if (query.containsKey("content") && !matchesContent(post, query.get("content"))) continue;
            posts.add(post);
        }
        String order = query.get("order");
        if (order != null) {
            final String field = order.split(" ")[0];
            Comparator<JSONObject> byField = Comparator.comparing(post -> first(values(post, field)));
            posts.sort(order.endsWith(" desc") ? byField.reversed() : byField);
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        String limitParam = query.getOrDefault("limit", "15");
        int limit = limitParam.equals("all") ? Math.max(1, posts.size()) : Integer.parseInt(limitParam);
        JSONArray pagePosts = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(posts.size(), page * limit); i++) {
            pagePosts.put(posts.get(i));
        }
        JSONObject pagination = new JSONObject().put("page", page);
        return new JSONObject().put("posts", pagePosts).put("meta", new JSONObject().put("pagination", pagination));
    }

    /**
     * Conditions joined by '+', each key:value, key:>=value, key:<=value or key:[v1,v2]. A dotted
     * key reads into the objects of a list; a condition holds when any value read matches. Dates
     * compare by their day, "0" and "1" stand for false and true.
     */
    private static boolean matchesFilter(JSONObject post, String filter) throws JSONException {
        for (String condition : filter.split("\\+")) {
            int colon = condition.indexOf(':');
            String key = condition.substring(0, colon);
            String expected = condition.substring(colon + 1);
            String op = expected.startsWith(">=") || expected.startsWith("<=") ? expected.substring(0, 2) : "=";
            expected = expected.substring(op.equals("=") ? 0 : 2).replace("'", "");
            List<String> options = new ArrayList<>();
            for (String option : expected.replaceAll("^\\[|\\]$", "").split(",")) {
                options.add(option.equals("0") ? "false" : option.equals("1") ? "true" : option);
            }
            boolean holds = false;
            for (String value : values(post, key)) {
                String day = value.length() > 10 && value.charAt(10) == 'T' ? value.substring(0, 10) : value;
                holds |= op.equals(">=") ? day.compareTo(expected) >= 0
                        : op.equals("<=") ? day.compareTo(expected) <= 0 : options.contains(value);
            }
            if (!holds) return false;
        }
        return true;
    }

    private static boolean matchesContent(JSONObject post, String content) {
        String needle = content.toLowerCase(Locale.ROOT);
        for (String key : new String[]{"title", "markdown", "shared_fb_message", "shared_fb_link_title"}) {
            if (post.optString(key).toLowerCase(Locale.ROOT).contains(needle)) return true;
        }
        return false;
    }

    /**
     * The values under a dotted key, as text; a missing key gives none, and a boolean missing
     * from a post counts as false for a key the filter names.
     */
    private static List<String> values(JSONObject json, String key) {
        List<String> values = new ArrayList<>();
        int dot = key.indexOf('.');
        Object value = json.opt(dot < 0 ? key : key.substring(0, dot));
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                Object item = ((JSONArray) value).opt(i);
                if (item instanceof JSONObject && dot >= 0) values.addAll(values((JSONObject) item, key.substring(dot + 1)));
                else if (dot < 0) values.add(String.valueOf(item));
            }
        } else if (value instanceof JSONObject && dot >= 0) {
            values.addAll(values((JSONObject) value, key.substring(dot + 1)));
        } else if (value != null && value != JSONObject.NULL) {
            values.add(String.valueOf(value));
        }
        return values;
    }

    private static String first(List<String> values) {
        return values.isEmpty() ? "" : values.get(0);
    }

    /**
     * Every tag of the host's posts with the number of posts that carry it, most used first.
     */
    private static JSONObject tags(JSONArray posts) throws JSONException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < posts.length(); i++) {
            for (String name : values(posts.getJSONObject(i), "tags.name")) {
                counts.merge(name, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray tags = new JSONArray();
        for (Map.Entry<String, Integer> tag : sorted) {
            tags.put(new JSONObject().put("name", tag.getKey()).put("count", tag.getValue()));
        }
        return new JSONObject().put("tags", tags);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static List<String> names(JSONObject json) {
        List<String> names = new ArrayList<>();
        json.keys().forEachRemaining(names::add);
        return names;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
