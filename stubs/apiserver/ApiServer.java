// Stand-in for the app's API server, which can't be had here. It listens on 127.0.0.1 on a port chosen at start,
// answers the API paths the app calls under /Website/ (with content from the data files in stubs/apiserver/data: channel
// groups, channel lists, the videos recommended after a video, articles, the profile page's lines; booking and
// unbooking channels; the we-media application
// page) and the log server's paths "log/online",
// "log/communication" and "log/card-click", serves the image CDN's pictures under /image/ from the data files and
// the files of outside hosts under /file/ (in part on a Range request), keeps what is written to it (the shelf, the likes) in memory, and keeps each request it received. Start it, then point the app's "wellatro.api.base" setting at getBaseUrl().
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class ApiServer {
    private static final String BASE_PATH = "/Website/";
    private static final String IMAGE_PATH = "/image/";
    private static final String FILE_PATH = "/file/";
    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    private final Set<String> shelf = new LinkedHashSet<>();
    private final Map<String, Integer> likes = new HashMap<>();
    private Set<String> booked;

    /**
     * A request as it arrived: its body (as bytes, and as UTF-8 text) is un-gzipped when it came gzipped.
     */
    public static class Received {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;
        public final byte[] bytes;

        Received(HttpExchange exchange, byte[] bytes) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            headers = exchange.getRequestHeaders();
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts on a free port.
     */
    public static ApiServer start() throws IOException {
        return new ApiServer(0);
    }

    /**
     * Starts on the given port, such as that of a server stopped before.
     */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE_PATH;
    }

    /**
     * The image CDN's address on this server: point the app's "wellatro.image.base" setting at it.
     */
    public String getImageBaseUrl() {
        return "http://127.0.0.1:" + getPort() + IMAGE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Received> getReceived() {
        return new ArrayList<>(received);
    }

    public synchronized Set<String> getShelf() {
        return new LinkedHashSet<>(shelf);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] bytes = readBody(exchange);
        String body = new String(bytes, StandardCharsets.UTF_8);
        synchronized (this) {
            received.add(new Received(exchange, bytes));
        }
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(IMAGE_PATH)) {
            image(exchange, path.substring(IMAGE_PATH.length()));
            return;
        }
        if (path.startsWith(FILE_PATH)) {
            file(exchange, path.substring(FILE_PATH.length()));
            return;
        }
        String api = path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : path;
        if (api.startsWith("static/")) {
            staticFile(exchange, api.substring("static/".length()));
            return;
        }
        try {
            switch (api) {
                case "novel/shelf":
                    reply(exchange, 200, shelf(new JSONObject(body)));
                    return;
                case "channel/user-groups":
                    reply(exchange, 200, new JSONObject().put("code", 0).put("status", "success")
                            .put("groups", new JSONArray(data("user-groups.json"))));
                    return;
                case "channel/news-list":
                    reply(exchange, 200, newsList(exchange.getRequestURI().getRawQuery()));
                    return;
                case "contents/content":
                    article(exchange);
                    return;
                case "contents/recommend-video":
                    reply(exchange, 200, recommendVideos(params(exchange.getRequestURI().getRawQuery())));
                    return;
                case "user/profile-lines":
                    reply(exchange, 200, new JSONObject().put("code", 0).put("status", "success")
                            .put("lines", new JSONArray(data("profile-lines.json"))));
                    return;
                case "log/card-click":
                    reply(exchange, 200, new JSONObject().put("code", 0));
                    return;
                case "interact/thumb-up":
                    reply(exchange, 200, thumbUp(exchange.getRequestURI().getRawQuery()));
                    return;
                case "channel/book":
                    reply(exchange, 200, book(params(exchange.getRequestURI().getRawQuery())));
                    return;
                case "channel/unbook":
                    reply(exchange, 200, unbook(params(exchange.getRequestURI().getRawQuery())));
                    return;
                case "wemedia/apply":
                    replyHtml(exchange, "<html><body><h1>apply</h1></body></html>");
                    return;
                case "log/online":
                case "log/communication":
                    // The log server takes protobuf records; they stay in getReceived().
                    reply(exchange, 200, new JSONObject().put("code", 0));
                    return;
                default:
                    reply(exchange, 404, new JSONObject().put("code", 404).put("status", "failed"));
            }
        } catch (JSONException e) {
            reply(exchange, 400, "{\"code\":400,\"status\":\"failed\"}");
        }
    }

    /**
     * opcode 0 adds the comma-separated uuids and answers them as "result"; 1 deletes them and answers their
     * "count"; 2 answers the whole shelf as "result".
     */
    private synchronized JSONObject shelf(JSONObject request) throws JSONException {
        List<String> uuids = new ArrayList<>();
        for (String uuid : request.optString("uuids").split(",")) {
            if (!uuid.isEmpty()) {
                uuids.add(uuid);
            }
        }
        JSONObject reply = new JSONObject().put("code", 0).put("status", "success");
        switch (request.getString("opcode")) {
            case "0":
                shelf.addAll(uuids);
                return reply.put("result", books(uuids));
            case "1":
                int count = 0;
                for (String uuid : uuids) {
                    count += shelf.remove(uuid) ? 1 : 0;
                }
                return reply.put("count", count);
            case "2":
                return reply.put("result", books(new ArrayList<>(shelf)));
            default:
                throw new JSONException("bad opcode");
        }
    }

    /**
     * The cards of the channel named by "channel_id" from cstart to cend, out of the data file news-list.json (an
     * object of card lists by channel id); a channel the file has none for has none.
     */
    private JSONObject newsList(String query) throws IOException, JSONException {
        Map<String, String> params = params(query);
        JSONArray all = newsLists().optJSONArray(params.get("channel_id"));
        JSONArray result = new JSONArray();
        int start = Integer.parseInt(params.getOrDefault("cstart", "0"));
        int end = Integer.parseInt(params.getOrDefault("cend", "30"));
        for (int i = start; all != null && i < Math.min(end, all.length()); i++) {
            result.put(all.get(i));
        }
        return new JSONObject().put("code", 0).put("status", "success").put("result", result);
    }

    /**
     * The data file news-list.json, where "{server}" stands for this server's address (for the files of outside
     * hosts it serves).
     */
    private JSONObject newsLists() throws IOException, JSONException {
        return new JSONObject(data("news-list.json").replace("{server}", "http://127.0.0.1:" + getPort()));
    }

    /**
     * The videos to play after the one named by "docid": the video cards (ctype "video") of news-list.json's channel
     * lists, but that one and the one it was recommended from ("src_docid"), as "recommend_video".
     */
    private JSONObject recommendVideos(Map<String, String> params) throws IOException, JSONException {
        JSONObject lists = newsLists();
        JSONArray videos = new JSONArray();
        for (java.util.Iterator<String> ids = lists.keys(); ids.hasNext(); ) {
            JSONArray cards = lists.getJSONArray(ids.next());
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                String docId = card.optString("docid");
                if ("video".equals(card.optString("ctype")) && !docId.equals(params.get("docid"))
                        && !docId.equals(params.get("src_docid"))) {
                    videos.put(card);
                }
            }
        }
        return new JSONObject().put("code", 0).put("status", "success").put("recommend_video", videos);
    }

    /**
     * The article named by "docid", out of the data file articles.json (an object of articles by docid); one the
     * file does not have is not found.
     */
    private static void article(HttpExchange exchange) throws IOException, JSONException {
        String docId = params(exchange.getRequestURI().getRawQuery()).get("docid");
        JSONObject article = new JSONObject(data("articles.json")).optJSONObject(docId == null ? "" : docId);
        if (article == null) {
            reply(exchange, 404, new JSONObject().put("code", 404).put("status", "failed"));
        } else {
            reply(exchange, 200, new JSONObject().put("code", 0).put("status", "success")
                    .put("document", article.put("docid", docId)));
        }
    }

    /**
     * Counts the likes of each document: "up" 1 adds one, 0 takes one back; the answer carries the count.
     */
    private synchronized JSONObject thumbUp(String query) throws JSONException {
        Map<String, String> params = params(query);
        String docId = params.get("docid");
        int count = likes.getOrDefault(docId, 0) + ("1".equals(params.get("up")) ? 1 : -1);
        likes.put(docId, count);
        return new JSONObject().put("code", 0).put("up", count);
    }

    /**
     * The user's booked channels by channel id or fromId, at first those of the user-groups data file.
     */
    private synchronized Set<String> booked() throws IOException, JSONException {
        if (booked == null) {
            booked = new LinkedHashSet<>();
            JSONArray groups = new JSONArray(data("user-groups.json"));
            for (int i = 0; i < groups.length(); i++) {
                JSONArray channels = groups.getJSONObject(i).getJSONArray("channels");
                for (int j = 0; j < channels.length(); j++) {
                    booked.add(channels.getJSONObject(j).optString("channel_id"));
                    booked.add(channels.getJSONObject(j).optString("fromId"));
                }
            }
        }
        return booked;
    }

    /**
     * Books the channel named by "channel_id" or "fromId": code 701 without either, 702 when it is booked already;
     * the answer carries the channel.
     */
    private synchronized JSONObject book(Map<String, String> params) throws IOException, JSONException {
        String id = params.getOrDefault("channel_id", ""), fromId = params.getOrDefault("fromId", "");
        if (id.isEmpty() && fromId.isEmpty()) {
            return new JSONObject().put("code", 701).put("status", "failed");
        }
        if (booked().contains(id) || booked().contains(fromId)) {
            return new JSONObject().put("code", 702).put("status", "failed");
        }
        booked().add(id);
        booked().add(fromId);
        booked().remove("");
        return new JSONObject().put("code", 0).put("status", "success").put("channel", new JSONObject()
                .put("channel_id", id.isEmpty() ? fromId : id).put("fromId", fromId.isEmpty() ? id : fromId)
                .put("name", params.getOrDefault("name", "")).put("type", params.getOrDefault("type", "")));
    }

    /**
     * Unbooks the channel: code 703 when it is not booked.
     */
    private synchronized JSONObject unbook(Map<String, String> params) throws IOException, JSONException {
        boolean removed = booked().remove(params.getOrDefault("channel_id", ""))
                | booked().remove(params.getOrDefault("fromId", ""));
        return new JSONObject().put("code", removed ? 0 : 703).put("status", removed ? "success" : "failed");
    }

    private static void replyHtml(HttpExchange exchange, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    private static JSONArray books(List<String> uuids) throws JSONException {
        JSONArray result = new JSONArray();
        for (String uuid : uuids) {
            result.put(new JSONObject().put("uuid", uuid));
        }
        return result;
    }

    /**
     * "static/<name>": the data file of that name (the app's static images), or 404 when there is none.
     */
    private static void staticFile(HttpExchange exchange, String name) throws IOException {
        java.nio.file.Path file = Paths.get("stubs", "apiserver", "data", name);
        if (name.contains("/") || !Files.isRegularFile(file)) {
            reply(exchange, 404, "{\"code\":404,\"status\":\"failed\"}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", java.net.URLConnection.guessContentTypeFromName(name));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A data file beside the stand-in (stubs/apiserver/data, from the project's root).
     */
    private static String data(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "apiserver", "data", name)), StandardCharsets.UTF_8);
    }

    /**
     * An image of the CDN: the picture file of that name in stubs/apiserver/data/images, whatever the size
     * parameters ask; 404 for none.
     */
    private static void image(HttpExchange exchange, String name) throws IOException {
        java.nio.file.Path file = Paths.get("stubs", "apiserver", "data", "images", name);
        if (name.contains("/") || !Files.isRegularFile(file)) {
            reply(exchange, 404, "{\"code\":404}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A file of an outside host: the file of that name in stubs/apiserver/data/files, whole, or from byte N to its end
     * when the request asks "Range: bytes=N-" (206, with Content-Range); 416 when N is past its end, 404 for none.
     */
    private static void file(HttpExchange exchange, String name) throws IOException {
        java.nio.file.Path file = Paths.get("stubs", "apiserver", "data", "files", name);
        if (name.contains("/") || !Files.isRegularFile(file)) {
            reply(exchange, 404, "{\"code\":404}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int status = 200;
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            if (from >= bytes.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, bytes.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, from, bytes.length - from);
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
