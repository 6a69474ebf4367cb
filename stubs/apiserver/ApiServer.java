// Stand-in for the app's API server, which can't be had here. It listens on 127.0.0.1 on a port chosen at start,
// answers the API paths the app calls under /Website/ (with content from the data files in stubs/apiserver/data) and the log server's paths "log/online",
// "log/communication" and "log/card-click", keeps what is written to it (the shelf, the likes) in memory, answers the
// reader's chapter fees unpaid unless a test's own call (setPaid) says otherwise, and keeps each request it received. Start it, then point the app's "wellatro.api.base" setting at getBaseUrl().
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
    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    private final Set<String> shelf = new LinkedHashSet<>();
    private final Map<String, Integer> likes = new HashMap<>();
    private final Map<String, Boolean> paidBooks = new HashMap<>();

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
        String api = path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : path;
        try {
            if (api.startsWith("bookstore/")) {
                bookstore(exchange, api.substring("bookstore/".length()));
                return;
            }
            if (api.startsWith("novel/chapter")) {
                novel(exchange, api, params(exchange.getRequestURI().getRawQuery()));
                return;
            }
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
                case "log/card-click":
                    reply(exchange, 200, new JSONObject().put("code", 0));
                    return;
                case "interact/thumb-up":
                    reply(exchange, 200, thumbUp(exchange.getRequestURI().getRawQuery()));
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
    private static JSONObject newsList(String query) throws IOException, JSONException {
        Map<String, String> params = params(query);
        JSONArray all = new JSONObject(data("news-list.json")).optJSONArray(params.get("channel_id"));
        JSONArray result = new JSONArray();
        int start = Integer.parseInt(params.getOrDefault("cstart", "0"));
        int end = Integer.parseInt(params.getOrDefault("cend", "30"));
        for (int i = start; all != null && i < Math.min(end, all.length()); i++) {
            result.put(all.get(i));
        }
        return new JSONObject().put("code", 0).put("status", "success").put("result", result);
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
     * A data file beside the stand-in (stubs/apiserver/data, from the project's root).
     */
    private static String data(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "apiserver", "data", name)), StandardCharsets.UTF_8);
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

    // Area reading: the chapters of the server's books (data file novel-books.json: each book's chapters by its id).
    // "novel/chapter" answers a chapter's text ("bid", "chap" from 1); "novel/chapter-pack-fee" answers whether the
    // chapters of a serialized EPUB from "start" on are paid: unpaid unless the test said so (setPaid), it gives the
    // order to pay ("status" 0); paid, it gives the pack's id ("status" 1, with the buyer's auto-buy setting when the
    // test gave one); "novel/chapter-pack" answers a paid pack's chapters ({"chapters": [{"index", "text"}]}).

    /**
     * The chapters of the book are paid from now on, bought with auto-buy set as given (null: not said).
     */
    public synchronized void setPaid(String bookId, Boolean autoBuy) {
        paidBooks.put(bookId, autoBuy);
    }

    private synchronized boolean isPaid(String bookId) {
        return paidBooks.containsKey(bookId);
    }

    private void novel(HttpExchange exchange, String api, Map<String, String> params) throws IOException, JSONException {
        String bookId = api.equals("novel/chapter-pack") ? params.getOrDefault("pack", "").split("-")[0]
                : params.get("bid");
        JSONArray chapters = new JSONObject(data("novel-books.json")).optJSONArray(bookId);
        if (chapters == null) {
            reply(exchange, 404, new JSONObject().put("code", 404).put("status", "failed"));
            return;
        }
        switch (api) {
            case "novel/chapter": {
                int chapter = Integer.parseInt(params.getOrDefault("chap", "0"));
                if (chapter < 1 || chapter > chapters.length()) {
                    reply(exchange, 404, new JSONObject().put("code", 404).put("status", "failed"));
                    return;
                }
                byte[] bytes = chapters.getString(chapter - 1).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            case "novel/chapter-pack-fee": {
                String start = params.getOrDefault("start", "1");
                JSONObject answer = new JSONObject().put("code", 0);
                if (!isPaid(bookId)) {
                    reply(exchange, 200, answer.put("status", 0).put("order", "bid=" + bookId + "&start=" + start));
                    return;
                }
                answer.put("status", 1).put("pack", bookId + "-" + start);
                synchronized (this) {
                    if (paidBooks.get(bookId) != null) {
                        answer.put("autoBuy", paidBooks.get(bookId));
                    }
                }
                reply(exchange, 200, answer);
                return;
            }
            case "novel/chapter-pack": {
                String[] pack = params.getOrDefault("pack", "").split("-");
                if (!isPaid(bookId) || pack.length != 2) {
                    reply(exchange, 403, new JSONObject().put("code", 403).put("status", "unpaid"));
                    return;
                }
                JSONArray result = new JSONArray();
                for (int i = Integer.parseInt(pack[1]); i >= 1 && i <= chapters.length(); i++) {
                    result.put(new JSONObject().put("index", i).put("text", chapters.getString(i - 1)));
                }
                reply(exchange, 200, new JSONObject().put("code", 0).put("chapters", result));
                return;
            }
            default:
                reply(exchange, 404, new JSONObject().put("code", 404).put("status", "failed"));
        }
    }

    // Area bookstore: the bookstore's host (the reader's URL.URL_BOOKSTORE, moved here by CloudConfHostManager).
    // "pop-windows" is the list of the bookstore's pop-ups (data file bookstore-pop-windows.json); every other path
    // is a page of the bookstore or of its plug-in, answered with the page of data file bookstore.html.
    private static void bookstore(HttpExchange exchange, String page) throws IOException {
        boolean list = page.equals("pop-windows");
        byte[] bytes = data(list ? "bookstore-pop-windows.json" : "bookstore.html").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (list ? "application/json" : "text/html") + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
