// Stand-in for the app's API server, which can't be had here. It listens on 127.0.0.1 on a port chosen at start,
// answers the API paths the app calls under /Website/ (with content from the data files in stubs/apiserver/data: channel
// groups, channel lists, channels' meta, the videos recommended after a video, articles, the profile page's lines;
// booking and unbooking channels; the we-media application page; comic albums and chapters, comments and their
// likes, feedback messages) and the log server's paths "log/online",
// "log/communication" and "log/card-click", serves the image CDN's pictures under /image/ from the data files and
// the files of outside hosts under /file/ (in part on a Range request), keeps what is written to it (the shelf, the
// likes) in memory, and keeps each request it received. It also stands in for the ad servers (the paths under "ad/"
// and "ads/", see ads()). Start it, then point the app's "wellatro.api.base" setting at getBaseUrl().
// It also stands in for the Weibo web API's posts under /weibo/ (see weibo()), and answers the reader's chapter fees
// unpaid unless a test's own call (setPaid) says otherwise. It is also the upload host that the reader's web pages name
// (paths under /upload/, see upload()): it keeps the uploaded files and serves them.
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
import java.util.HashSet;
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
    private final Set<String> deletedComments = new HashSet<>();
    private final Set<String> likedComments = new HashSet<>();
    private final Map<String, Integer> commentLikes = new HashMap<>();
    private int feedbackUnread = -1;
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
        if (path.startsWith(WEIBO_PATH)) {
            weibo(exchange, path.substring(WEIBO_PATH.length()), params(body));
            return;
        }
        if (path.startsWith(FILE_PATH)) {
            file(exchange, path.substring(FILE_PATH.length()));
            return;
        }
        if (path.startsWith(UPLOAD_PATH)) {
            upload(exchange, path.substring(UPLOAD_PATH.length()), bytes);
            return;
        }
        String api = path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : path;
        if (api.startsWith("static/")) {
            staticFile(exchange, api.substring("static/".length()));
            return;
        }
        if (api.startsWith("ad/") || api.startsWith("ads/")) {
            ads(exchange, api, body);
            return;
        }
        try {
            if (login(exchange, api, body)) {
                return;
            }
            if (api.startsWith("bookstore/")) {
                bookstore(exchange, api.substring("bookstore/".length()));
                return;
            }
            if (api.startsWith("novel/chapter") || api.equals("novel/book-detail")) {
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
                case "contents/content":
                    article(exchange);
                    return;
                case "channel/channel-meta":
                    reply(exchange, 200, channelMeta(params(exchange.getRequestURI().getRawQuery())));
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
                case "comic/album":
                case "comic/chapters":
                case "comic/favorites":
                case "comment/list":
                case "comment/hot-list":
                case "comment/like":
                case "comment/delete":
                case "comment/accuse":
                case "feedback/messages":
                case "feedback/clear-unread":
                    reply(exchange, 200, comic(api, params(exchange.getRequestURI().getRawQuery())));
                    return;
                case "comic/read":
                    replyHtml(exchange, "<html><body><h1>" + params(exchange.getRequestURI().getRawQuery())
                            .get("chapter_id") + "</h1></body></html>");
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
     * The meta of the channel named by "channel_id" (the cards that make its page), out of the data file
     * channel-meta.json (an object of card lists by channel id); a channel the file has none for has one section, the
     * channel itself, and no channel id is not found (code 404).
     */
    private static JSONObject channelMeta(Map<String, String> params) throws IOException, JSONException {
        String channelId = params.getOrDefault("channel_id", "");
        JSONArray meta = new JSONObject(data("channel-meta.json")).optJSONArray(channelId);
        if (meta == null && !channelId.isEmpty()) {
            meta = new JSONArray().put(new JSONObject().put("ctype", "movie_navigation").put("docid", channelId + "-navi")
                    .put("columns", new JSONArray().put(new JSONObject().put("action_id", channelId).put("title", channelId))));
        }
        return meta == null ? new JSONObject().put("code", 404).put("status", "failed")
                : new JSONObject().put("code", 0).put("status", "success").put("result", meta);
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
            booked.remove("");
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

    /**
     * The comic, comment and feedback paths. "comic/album", "comic/chapters" and "comic/favorites" come from the data
     * file comic.json; "comment/list" pages a document's comments (those of comments.json less the deleted ones)
     * after "last_comment_id", "count" at a time, its first page with the first page of the hot ones (marked "hot"),
     * which "comment/hot-list" pages the same way; "comment/like" counts a like (one per comment, none of one's own,
     * code 51 and 52), "comment/delete" deletes one of one's own comments (code 53 for another's), "comment/accuse"
     * takes a report; "feedback/messages" gives feedback.json's messages with the count of unread replies, which
     * "feedback/clear-unread" clears.
     */
    private synchronized JSONObject comic(String api, Map<String, String> params) throws IOException, JSONException {
        JSONObject ok = new JSONObject().put("code", 0).put("status", "success");
        String docId = params.getOrDefault("docid", "");
        if (api.startsWith("comic/")) {
            JSONObject comic = new JSONObject(data("comic.json"));
            if (api.equals("comic/album")) {
                JSONObject album = comic.getJSONObject("albums").optJSONObject(docId);
                return album == null ? new JSONObject().put("code", 404).put("status", "failed") : ok.put("album", album);
            } else if (api.equals("comic/chapters")) {
                return ok.put("chapters", comic.getJSONObject("chapters").optJSONArray(docId));
            }
            JSONArray albums = new JSONArray();
            JSONArray favorites = comic.getJSONArray("favorites");
            for (int i = 0; i < favorites.length(); i++) {
                albums.put(comic.getJSONObject("albums").getJSONObject(favorites.getString(i)));
            }
            return ok.put("albums", albums);
        } else if (api.startsWith("feedback/")) {
            if (api.equals("feedback/clear-unread")) {
                feedbackUnread = 0;
                return ok;
            }
            JSONArray messages = new JSONArray(data("feedback.json"));
            if (feedbackUnread < 0) {
                feedbackUnread = 0;
                for (int i = 0; i < messages.length(); i++) {
                    feedbackUnread += messages.getJSONObject(i).getInt("type") >= 2 ? 1 : 0;
                }
            }
            return ok.put("messages", messages).put("unread", feedbackUnread);
        }
        List<JSONObject> all = new ArrayList<>();
        List<JSONObject> hot = new ArrayList<>();
        JSONArray comments = new JSONObject(data("comments.json")).optJSONArray(docId);
        for (int i = 0; comments != null && i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            String id = comment.getString("comment_id");
            if (!deletedComments.contains(docId + "/" + id)) {
                comment.put("like", comment.optInt("like") + commentLikes.getOrDefault(docId + "/" + id, 0));
                all.add(comment);
                if (comment.optBoolean("hot")) {
                    hot.add(comment);
                }
            }
        }
        String id = params.getOrDefault("comment_id", params.getOrDefault("reply_id", ""));
        JSONObject comment = null;
        for (JSONObject one : all) {
            comment = one.getString("comment_id").equals(id) ? one : comment;
        }
        switch (api) {
            case "comment/like":
                if (comment == null || comment.optBoolean("mine")) {
                    return new JSONObject().put("code", 51).put("status", "failed").put("reason", "不能赞自己的评论");
                } else if (!likedComments.add(docId + "/" + id)) {
                    return new JSONObject().put("code", 52).put("status", "failed").put("reason", "已经赞过了");
                }
                commentLikes.merge(docId + "/" + id, 1, Integer::sum);
                return ok.put("like", comment.optInt("like") + 1);
            case "comment/delete":
                if (comment == null || !comment.optBoolean("mine")) {
                    return new JSONObject().put("code", 53).put("status", "failed").put("reason", "只能删除自己的评论");
                }
                deletedComments.add(docId + "/" + id);
                return ok;
            case "comment/accuse":
                return ok;
            default:
                boolean hotList = api.equals("comment/hot-list");
                List<JSONObject> list = hotList ? hot : all;
                int start = 0;
                for (int i = 0; i < list.size(); i++) {
                    start = list.get(i).getString("comment_id").equals(params.get("last_comment_id")) ? i + 1 : start;
                }
                int count = Integer.parseInt(params.getOrDefault("count", "10"));
                int end = Math.min(list.size(), start + count);
                boolean first = !hotList && !params.containsKey("last_comment_id");
                return ok.put("comments", new JSONArray(hotList ? new ArrayList<>() : list.subList(start, end)))
                        .put("hot_comments", new JSONArray(hotList ? list.subList(start, end)
                                : first ? hot.subList(0, Math.min(hot.size(), count)) : new ArrayList<>()))
                        .put("total", all.size()).put("has_more", end < list.size());
        }
    }

    private static void replyHtml(HttpExchange exchange, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Sign-in, phone binding and pay (area login).
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<Long, String> mobiles = new HashMap<>();
    private final Set<String> wechatCodes = new LinkedHashSet<>();
    private final Map<String, String> wechatTokens = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private int sessions;

    /**
     * This server's root, where it answers WeChat's web API (/sns/...) and the test prepay server
     * (/wxpay/fetch/unified-order): point the "wellatro.wechat.base" and "wellatro.pay.test.base" settings at it, and
     * "wellatro.pay.base" at getBaseUrl().
     */
    public String getRootUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * The phone number bound to the user, or null.
     */
    public synchronized String getMobile(long userid) {
        return mobiles.get(userid);
    }

    /**
     * Whether an order for the document was paid: nothing pays here, so its orders stay unpaid.
     */
    public synchronized boolean isPaid(String docId) {
        for (JSONObject order : orders) {
            if (docId.equals(order.optString("doc_id")) && order.optBoolean("paid")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The paths of area login; false for others.
     */
    private boolean login(HttpExchange exchange, String api, String body) throws IOException, JSONException {
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        switch (api) {
            case "user/third-party-login":
                JSONObject signedIn = thirdPartyLogin(new JSONObject(body));
                if (signedIn.has("user")) {
                    exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s" + ++sessions + "; Path=/");
                }
                reply(exchange, 200, signedIn);
                return true;
            case "user/bind-mobile":
                reply(exchange, 200, bindMobile(new JSONObject(body)));
                return true;
            case "/sns/oauth2/access_token":
                reply(exchange, 200, wechatToken(query));
                return true;
            case "/sns/userinfo":
                reply(exchange, 200, wechatUser(query));
                return true;
            case "wemedia/wxpay-order":
            case "/wxpay/fetch/unified-order":
                reply(exchange, 200, prepay(query));
                return true;
            default:
                return false;
        }
    }

    /**
     * Signs a user in with a third party's token (type 0 Weibo, 5 QQ, 8 WeChat): a token whose expiry (seconds since
     * 1970) has passed is refused with code 34, one without token or uid with 33. The user of that party's uid is made
     * at the first sign-in; the sign-in token and the tokens sent are kept as the user's party tokens. Each sign-in's
     * answer sets a new session cookie (JSESSIONID s1, s2, ...).
     */
    private synchronized JSONObject thirdPartyLogin(JSONObject request) throws JSONException {
        int type = request.optInt("type", -1);
        String token = request.optString("token");
        String uid = request.optString("uid");
        long expire;
        try {
            expire = Long.parseLong(request.optString("expire"));
        } catch (NumberFormatException e) {
            expire = 0;
        }
        if ((type != 0 && type != 5 && type != 8) || token.isEmpty() || uid.isEmpty()) {
            return new JSONObject().put("code", 33).put("status", "failed").put("reason", "no token");
        }
        if (expire <= System.currentTimeMillis() / 1000) {
            return new JSONObject().put("code", 34).put("status", "failed").put("reason", "token expired");
        }
        JSONObject user = users.get(type + ":" + uid);
        if (user == null) {
            user = new JSONObject().put("userid", 1000 + users.size()).put("account", "tp" + type + "_" + uid)
                    .put("account_type", 2).put("third_party_type", type).put("third_party_tokens", new JSONArray());
            users.put(type + ":" + uid, user);
        }
        if (!request.optString("nickname").isEmpty()) {
            user.put("nickname", request.optString("nickname"));
        }
        JSONArray sent = request.optJSONArray("tokens");
        List<JSONObject> tokens = new ArrayList<>();
        tokens.add(new JSONObject().put("type", type).put("access_token", token).put("expires_in", String.valueOf(expire))
                .put("sid", uid).put("name", user.optString("nickname")));
        for (int i = 0; sent != null && i < sent.length(); i++) {
            tokens.add(sent.getJSONObject(i));
        }
        JSONArray kept = user.getJSONArray("third_party_tokens");
        for (JSONObject add : tokens) {
            for (int i = kept.length() - 1; i >= 0; i--) {
                if (kept.getJSONObject(i).optInt("type") == add.optInt("type")) {
                    kept.remove(i);
                }
            }
            kept.put(add);
        }
        return new JSONObject().put("code", 0).put("status", "success").put("user", user);
    }

    /**
     * Binds a mobile number (11 digits from 1) to the user; another number is refused with code 2.
     */
    private synchronized JSONObject bindMobile(JSONObject request) throws JSONException {
        String mobile = request.optString("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return new JSONObject().put("code", 2).put("status", "failed").put("reason", "bad mobile");
        }
        mobiles.put(request.optLong("userid"), mobile);
        return new JSONObject().put("code", 0).put("status", "success");
    }

    /**
     * WeChat's token for a sign-in's code: each code once, for an app id and secret. The user's openid and unionid
     * come from the code.
     */
    private synchronized JSONObject wechatToken(Map<String, String> query) throws JSONException {
        String code = query.getOrDefault("code", "");
        if (query.getOrDefault("appid", "").isEmpty() || query.getOrDefault("secret", "").isEmpty()
                || !"authorization_code".equals(query.get("grant_type")) || code.isEmpty()) {
            return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
        }
        if (!wechatCodes.add(code)) {
            return new JSONObject().put("errcode", 40163).put("errmsg", "code been used");
        }
        String token = "wxat" + wechatCodes.size();
        wechatTokens.put(token, code);
        return new JSONObject().put("access_token", token).put("expires_in", 7200).put("openid", "wxo_" + code)
                .put("scope", "snsapi_userinfo").put("unionid", "wxu_" + code);
    }

    /**
     * WeChat's user info for a token it gave and its openid.
     */
    private synchronized JSONObject wechatUser(Map<String, String> query) throws JSONException {
        String code = wechatTokens.get(query.getOrDefault("access_token", ""));
        if (code == null || !("wxo_" + code).equals(query.get("openid"))) {
            return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential");
        }
        return new JSONObject().put("openid", "wxo_" + code).put("nickname", "wx_" + code).put("unionid", "wxu_" + code);
    }

    /**
     * A WeChat Pay prepay order for a document and a fee above 0 (else code 1): the fields the app hands to WeChat,
     * signed by their digest (no merchant key here). The order stays unpaid.
     */
    private synchronized JSONObject prepay(Map<String, String> query) throws JSONException {
        int fee;
        try {
            fee = Integer.parseInt(query.getOrDefault("fee", ""));
        } catch (NumberFormatException e) {
            fee = 0;
        }
        String docId = query.getOrDefault("doc_id", "");
        if (docId.isEmpty() || fee <= 0) {
            return new JSONObject().put("code", 1).put("status", "failed").put("reason", "bad order");
        }
        String prepayId = "wxprepay" + (orders.size() + 1);
        orders.add(new JSONObject().put("prepay_id", prepayId).put("doc_id", docId).put("fee", fee)
                .put("pay_uid", query.get("pay_uid")).put("paid", false));
        JSONObject data = new JSONObject().put("appId", "wx-app").put("partnerId", "stand-in")
                .put("prepayId", prepayId).put("package", "Sign=WXPay")
                .put("nonceStr", Long.toHexString(System.nanoTime()))
                .put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", Integer.toHexString(data.toString().hashCode()));
        return new JSONObject().put("code", 0).put("status", "success").put("data", data);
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

    // The upload host's stand-in.
    private static final String UPLOAD_PATH = "/upload/";
    private final List<byte[]> uploads = new ArrayList<>();

    /**
     * The upload host (a web page names its upload URL, such as "/upload/icon"): a POST takes a multipart form and
     * keeps the bytes of its file part as file n; it answers {"code": 0, "url": where that file is served,
     * "/upload/files/n"}, or code 400 when the form has no file. A GET of "files/n" serves the kept file.
     */
    private void upload(HttpExchange exchange, String name, byte[] body) throws IOException {
        if (exchange.getRequestMethod().equals("GET")) {
            byte[] file = null;
            synchronized (this) {
                if (name.matches("files/\\d+") && Integer.parseInt(name.substring(6)) < uploads.size()) {
                    file = uploads.get(Integer.parseInt(name.substring(6)));
                }
            }
            if (file == null) {
                reply(exchange, 404, "{\"code\":404}");
                return;
            }
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("filename=");
        start = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = type == null || !type.contains("boundary=") || start < 0 ? -1
                : text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        if (end < 0) {
            reply(exchange, 400, "{\"code\":400}");
            return;
        }
        int n;
        synchronized (this) {
            n = uploads.size();
            uploads.add(java.util.Arrays.copyOfRange(body, start + 4, end));
        }
        reply(exchange, 200, "{\"code\":0,\"url\":\"http://127.0.0.1:" + getPort() + UPLOAD_PATH + "files/" + n + "\"}");
    }

    /**
     * The files uploaded to the upload host, in order.
     */
    public synchronized List<byte[]> getUploads() {
        return new ArrayList<>(uploads);
    }

    // The Weibo web API's stand-in.
    private static final String WEIBO_PATH = "/weibo/";
    private final Map<String, Set<String>> weiboStatuses = new HashMap<>();
    private int weiboPostCount;

    /**
     * The Weibo web API's address on this server: point the setting "wellatro.weibo.base" at it.
     */
    public String getWeiboBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/weibo";
    }

    /**
     * A Weibo post, "2/statuses/" and update.json (text), upload.json (with a PNG picture, base64, as "pic") or
     * upload_url_text.json (with the picture at "url", which must be one of this server's images). A post needs an
     * access token and a status, and one token posts a status once. It answers the post's id and text, or 400 with
     * Weibo's error_code: 21332 no token, 20008 no status, 20007 no picture, 20019 a status posted before.
     */
    private synchronized void weibo(HttpExchange exchange, String api, Map<String, String> form)
            throws IOException {
        String token = form.get("access_token");
        String status = form.get("status");
        int error = 0;
        if (!api.equals("2/statuses/update.json") && !api.equals("2/statuses/upload.json")
                && !api.equals("2/statuses/upload_url_text.json")) {
            reply(exchange, 404, "{\"error_code\":10014}");
            return;
        } else if (token == null || token.isEmpty()) {
            error = 21332;
        } else if (status == null || status.isEmpty()) {
            error = 20008;
        } else if (api.endsWith("/upload.json") && !isPng(form.get("pic"))
                || api.endsWith("/upload_url_text.json") && !isServedImage(form.get("url"))) {
            error = 20007;
        } else if (!weiboStatuses.computeIfAbsent(token, k -> new LinkedHashSet<>()).add(status)) {
            error = 20019;
        }
        try {
            if (error != 0) {
                reply(exchange, 400, new JSONObject().put("error_code", error).put("request", "/" + api));
            } else {
                reply(exchange, 200, new JSONObject().put("id", ++weiboPostCount).put("text", status));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isPng(String base64) {
        try {
            byte[] bytes = java.util.Base64.getDecoder().decode(base64 == null ? "" : base64);
            return bytes.length > 8 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean isServedImage(String url) {
        try {
            String path = new java.net.URL(url).getPath();
            return path.startsWith(IMAGE_PATH) && !path.substring(IMAGE_PATH.length()).contains("/")
                    && Files.isRegularFile(Paths.get("stubs", "apiserver", "data", "images", path.substring(IMAGE_PATH.length())));
        } catch (java.net.MalformedURLException e) {
            return false;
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

    // The ad servers: reports, monitors, advertorials, app downloads.

    private int clickIds;

    /**
     * The ad servers' paths. "ad/report/<server>" takes a gzipped JSON ad event; the answer's code refuses an event with
     * an "aid" that no ad card of news-list.json has (404), or a body without an "event" (400). "ad/monitor/..." takes
     * a monitor URL's request. "ad/click-download?app=<name>" is a network's download click: it answers the app's
     * download link here ("dstlink") and a new click id. "ads/get-advertorial-info?docid=<id>" answers the document's
     * "click_urls" from advertorial-info.json (404 for a document it has none for). "ad/download?app=<name>"
     * redirects to "ad/app/<name>.apk", which serves the data file apps/<name>.apk.
     */
    private void ads(HttpExchange exchange, String api, String body) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        String base = "http://127.0.0.1:" + getPort() + BASE_PATH;
        try {
            if (api.startsWith("ad/report/")) {
                JSONObject event = new JSONObject(body);
                boolean known = !event.has("aid") || adIds().contains(event.getLong("aid"));
                reply(exchange, 200, new JSONObject().put("code", !event.has("event") ? 400 : known ? 0 : 404));
            } else if (api.startsWith("ad/monitor/")) {
                reply(exchange, 200, new JSONObject().put("code", 0).put("ret", 0));
            } else if (api.equals("ad/click-download")) {
                int clickId;
                synchronized (this) {
                    clickId = ++clickIds;
                }
                reply(exchange, 200, new JSONObject().put("ret", 0).put("data", new JSONObject()
                        .put("dstlink", base + "ad/app/" + params.get("app") + ".apk").put("clickid", "c" + clickId)));
            } else if (api.equals("ads/get-advertorial-info")) {
                JSONArray urls = new JSONObject(data("advertorial-info.json")).optJSONArray(params.get("docid"));
                reply(exchange, urls == null ? 404 : 200, urls == null ? new JSONObject().put("code", 404)
                        : new JSONObject().put("code", 0).put("click_urls", urls));
            } else if (api.equals("ad/download")) {
                exchange.getResponseHeaders().set("Location", base + "ad/app/" + params.get("app") + ".apk");
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            } else if (api.startsWith("ad/app/") && Files.isRegularFile(Paths.get("stubs", "apiserver", "data", "apps",
                    api.substring("ad/app/".length())))) {
                byte[] bytes = Files.readAllBytes(Paths.get("stubs", "apiserver", "data", "apps",
                        api.substring("ad/app/".length())));
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } else {
                reply(exchange, 404, new JSONObject().put("code", 404));
            }
        } catch (JSONException e) {
            reply(exchange, 400, "{\"code\":400,\"status\":\"failed\"}");
        }
    }

    /**
     * The aids of the ad cards in news-list.json.
     */
    private static Set<Long> adIds() throws IOException, JSONException {
        Set<Long> ids = new LinkedHashSet<>();
        JSONObject lists = new JSONObject(data("news-list.json"));
        for (java.util.Iterator<String> channels = lists.keys(); channels.hasNext(); ) {
            JSONArray cards = lists.getJSONArray(channels.next());
            for (int i = 0; i < cards.length(); i++) {
                if (cards.getJSONObject(i).has("aid")) {
                    ids.add(cards.getJSONObject(i).getLong("aid"));
                }
            }
        }
        return ids;
    }

    // Area reading: the server's books (data file novel-books.json: each book's name, author and chapters by its id;
    // a book it does not have is not found). "novel/book-detail" answers a book's page ("bid": its name and author);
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

    private synchronized boolean isBookPaid(String bookId) {
        return paidBooks.containsKey(bookId);
    }

    private void novel(HttpExchange exchange, String api, Map<String, String> params) throws IOException, JSONException {
        String bookId = api.equals("novel/chapter-pack") ? params.getOrDefault("pack", "").split("-")[0]
                : params.get("bid");
        JSONObject book = new JSONObject(data("novel-books.json")).optJSONObject(bookId);
        if (book == null) {
            reply(exchange, 404, new JSONObject().put("code", 404).put("status", "failed"));
            return;
        }
        JSONArray chapters = book.getJSONArray("chapters");
        switch (api) {
            case "novel/book-detail":
                replyHtml(exchange, "<html><body><h1>" + book.getString("name") + "</h1><p>"
                        + book.getString("author") + "</p></body></html>");
                return;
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
                if (!isBookPaid(bookId)) {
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
                if (!isBookPaid(bookId) || pack.length != 2) {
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
