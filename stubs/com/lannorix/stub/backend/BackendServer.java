/*
 * Stand-in for the app's backend (the server behind ApiConfig.getHost(), which can't be had): a plain JDK
 * HTTP server on a free loopback port. It holds a small data set (BackendData) and computes each answer from
 * it and the request (paging, category filter, keyword search, per-user subscriptions, version checks), in the
 * {error_code, error_msg, data} envelope, gzip encoded. It also serves the files the answers point at:
 * /audio/<id>.mp3, /live/<id>.mp3, /img/<name>.jpg, /firmware/<type>.bin, /apk/<version>.apk and a Kuwo H5 page.
 * The sign-in paths (/login, /register/*, /user/*) are a plain stand-in of the sign-in service.
 *
 * Use: BackendServer.start(0); AppConfig.getInstance().setApiHost("http://127.0.0.1:" + BackendServer.getPort());
 * ... BackendServer.stop();
 */
package com.lannorix.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

public final class BackendServer {
    private static HttpServer server;
    private static ExecutorService executor;
    private static BackendData data;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private BackendServer() {
    }

    /** 在 127.0.0.1 上启动; port 为 0 时取一个空闲端口. 每次启动都从新的数据开始. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return getPort();
        }
        data = new BackendData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return getPort();
    }

    public static synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the value the app's "api_host" setting takes */
    public static String getHost() {
        return "http://127.0.0.1:" + getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** 一个请求的参数与回答 */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/audio/") || path.startsWith("/live/") && path.endsWith(".mp3")) {
                send(exchange, 200, "audio/mpeg", silentMp3(path.hashCode()), false);
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/jpeg", data.avatars.containsKey(path) ? data.avatars.get(path) : image(path), false);
            } else if (path.startsWith("/firmware/")) {
                send(exchange, 200, "application/octet-stream", firmware(path), false);
            } else if (path.startsWith("/apk/")) {
                send(exchange, 200, "application/vnd.android.package-archive",
                        ("APK " + path).getBytes(StandardCharsets.UTF_8), false);
            } else if (path.startsWith("/mobile.kuwo")) {
                send(exchange, 200, "text/html; charset=UTF-8", kuwoPage().getBytes(StandardCharsets.UTF_8), false);
            } else if (path.equals("/chezai/protocol")) {
                send(exchange, 200, "text/plain; charset=UTF-8", protocol().getBytes(StandardCharsets.UTF_8), true);
            } else {
                JsonObject envelope = new JsonObject();
                Map<String, byte[]> files = readParts(exchange, q);
                try {
                    JsonElement body;
                    synchronized (data) {
                        body = answer(path, q, files, base);
                    }
                    envelope.addProperty("error_code", 0);
                    envelope.addProperty("error_msg", "");
                    envelope.add("data", body);
                } catch (ApiError e) {
                    envelope.addProperty("error_code", e.code);
                    envelope.addProperty("error_msg", e.getMessage());
                    envelope.add("data", null);
                }
                send(exchange, 200, "application/json; charset=UTF-8",
                        GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), true);
            }
        } catch (NotFound e) {
            send(exchange, 404, "text/plain; charset=UTF-8", ("no such path " + e.getMessage()).getBytes(StandardCharsets.UTF_8), false);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
        } finally {
            exchange.close();
        }
    }

    static final class NotFound extends RuntimeException {
        NotFound(String path) {
            super(path);
        }
    }

    private static JsonElement answer(String path, Map<String, String> q, Map<String, byte[]> files, String base)
            throws ApiError {
        switch (path) {
            case "/homepage/index":
            case "/homepage":
                return homePage(q, base);
            case "/category/nav":
                return categoryNav(q, base);
            case "/category/all":
                return categoryAll(base);
            case "/homepage/column":
                return homeColumn(q, base);
            case "/category/subcategories":
                return subCategories(q);
            case "/category/content":
                return categoryContent(q, base);
            case "/category/recommend/detail":
                return categoryRecommend(q, base);
            case "/album":
                return albumDetail(q, base, BackendData.AUDIO, "album_id", true);
            case "/songlist/content":
                return albumDetail(q, base, BackendData.MUSIC, "songlist_id", true);
            case "/songRanking/content":
                return albumDetail(q, base, BackendData.MUSIC, "songranking_id", false);
            case "/album/updatedAlbums":
                return updatedAlbums(q);
            case "/album/LatestUpdatedContents":
                return latestContents(q, base);
            case "/search/detail":
                return trackJson(track(intParam(q, "id")), base, user(q));
            case "/search/content":
                return searchTracks(q, base, BackendData.AUDIO, true);
            case "/search/song":
                return searchTracks(q, base, BackendData.MUSIC, false);
            case "/search/album":
                return searchAlbums(q, base, BackendData.AUDIO);
            case "/search/songlist":
                return searchAlbums(q, base, BackendData.MUSIC);
            case "/topic/list":
                return topicList(q, base);
            case "/topic/albums":
                return topicAlbums(q, base);
            case "/rank/subscribe":
                return rankSubscribe(q, base);
            case "/live/list":
                return liveList(base);
            case "/live/detail":
                return liveDetail(q, base);
            case "/kuWo/detail":
                return kuwoDetail(q, base);
            case "/car/categories":
                return carCategories();
            case "/car/CategoryContent":
                return carModels(q);
            case "/car/search":
                return carSearch(q);
            case "/version":
                return version(q, base);
            case "/hardwareVersion":
                return hardwareVersion(q, base);
            case "/user/subscribealbums":
                return subscribedAlbums(q, base);
            case "/register/checkMobile":
                return checkMobile(q);
            case "/register/getVerificationCode":
                return verificationCode(q);
            case "/register/checkVerificationCode":
                checkCode(q);
                return null;
            case "/register/index":
                return register(q, base);
            case "/user/passwordreset":
                return resetPassword(q, base);
            case "/login":
                return login(q, base);
            case "/user/get":
                return userInfo(requireUser(q), base);
            case "/user/update":
                return updateUser(q, base);
            case "/user/uploadimage":
                return uploadImage(q, files, base);
            default:
                throw new NotFound(path);
        }
    }

    // ---------------------------------------------------------------- content

    private static JsonElement homePage(Map<String, String> q, String base) throws ApiError {
        String type = q.containsKey("type") ? q.get("type") : "car-homepage";
        List<BackendData.HomeColumn> columns = data.homePages.get(type);
        if (columns == null) {
            throw new ApiError(40002, "unknown home page type " + type);
        }
        JsonArray result = new JsonArray();
        for (BackendData.HomeColumn c : columns) {
            JsonObject column = new JsonObject();
            column.addProperty("id", c.id);
            column.addProperty("title", c.title);
            column.addProperty("type", c.style);
            column.addProperty("column", c.columns);
            column.addProperty("row", (c.items.size() + c.columns - 1) / c.columns);
            column.addProperty("redirect_words", c.moreHref.isEmpty() ? "" : "更多");
            column.addProperty("href", c.moreHref);
            column.addProperty("image_url", base + "/img/column_" + c.id + ".jpg");
            column.addProperty("image_width", 320);
            column.addProperty("image_height", 180);
            column.addProperty("is_fixed", 0);
            column.addProperty("item_type", "recommend");
            JsonArray list = new JsonArray();
            int i = 0;
            for (Object[] item : c.items) {
                list.add(recommend(c.id * 100 + (++i), (String) item[0], (String) item[1], (Integer) item[2], base));
            }
            JsonObject entry = new JsonObject();
            entry.add("column", column);
            entry.add("data_list", list);
            result.add(entry);
        }
        return result;
    }

    /** 全部分类: 直播入口(有直播频道时) + 音乐分类 + 有声分类 */
    private static JsonElement categoryAll(String base) {
        JsonArray entries = new JsonArray();
        if (!data.liveChannels.isEmpty()) {
            JsonObject live = new JsonObject();
            live.addProperty("id", 0);
            live.addProperty("title", "汽车电台");
            live.addProperty("href", "lannorix://forward/liveList/0");
            live.addProperty("image_url", base + "/img/column_live.jpg");
            entries.add(live);
        }
        JsonArray music = new JsonArray();
        JsonArray content = new JsonArray();
        for (BackendData.Category c : data.categories) {
            JsonObject category = new JsonObject();
            category.addProperty("id", c.id);
            category.addProperty("title", c.title);
            category.addProperty("image_url", base + "/img/category_" + c.id + ".jpg");
            (c.type == BackendData.MUSIC ? music : content).add(category);
        }
        JsonObject result = new JsonObject();
        result.add("more_entries", entries);
        result.add("music_categories", music);
        result.add("content_categories", content);
        return result;
    }

    /** 首页某一栏目的全部内容, 分页 */
    private static JsonElement homeColumn(Map<String, String> q, String base) throws ApiError {
        int id = intParam(q, "id");
        for (List<BackendData.HomeColumn> columns : data.homePages.values()) {
            for (BackendData.HomeColumn c : columns) {
                if (c.id != id) {
                    continue;
                }
                int[] range = pageRange(q, c.items.size());
                JsonArray list = new JsonArray();
                for (int i = range[0]; i < range[1]; i++) {
                    Object[] item = c.items.get(i);
                    list.add(recommend(c.id * 100 + i + 1, (String) item[0], (String) item[1], (Integer) item[2], base));
                }
                JsonObject column = new JsonObject();
                column.addProperty("id", c.id);
                column.addProperty("title", c.title);
                column.addProperty("type", c.style);
                column.addProperty("column", c.columns);
                column.addProperty("href", c.moreHref);
                column.addProperty("item_type", "recommend");
                JsonObject result = page(list, range, q);
                result.add("column", column);
                return result;
            }
        }
        throw new ApiError(40004, "no column " + id);
    }

    private static JsonObject recommend(int id, String title, String href, int type, String base) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("title", title);
        BackendData.Album a = albumOf(href);
        r.addProperty("sub_title", a == null ? "" : a.describe);
        r.addProperty("image_url", base + "/img/recommend_" + id + ".jpg");
        r.addProperty("href", href);
        r.addProperty("type", type);
        if (a != null) {
            // 专辑类条目带上专辑本身 (ColumnParser 读 album / song_list / song_rank_list)
            r.add(a.ranking ? "song_rank_list" : a.kind == BackendData.MUSIC ? "song_list" : "album", albumJson(a, base, null));
        }
        return r;
    }

    /** 专辑类链接指向的专辑, 副标题取它的简介 */
    private static BackendData.Album albumOf(String href) {
        int slash = href.lastIndexOf('/');
        try {
            return data.albums.get(Integer.parseInt(href.substring(slash + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonElement categoryNav(Map<String, String> q, String base) throws ApiError {
        String type = q.get("type");
        int kind;
        if ("fm".equals(type)) {
            kind = BackendData.AUDIO;
        } else if ("music".equals(type)) {
            kind = BackendData.MUSIC;
        } else {
            throw new ApiError(40002, "type must be fm or music");
        }
        JsonArray result = new JsonArray();
        for (BackendData.Category c : data.categories) {
            if (c.type != kind) {
                continue;
            }
            JsonObject category = new JsonObject();
            category.addProperty("id", c.id);
            category.addProperty("title", c.title);
            category.addProperty("image_url", base + "/img/category_" + c.id + ".jpg");
            category.addProperty("type", c.type);
            category.addProperty("display_order", c.order);
            JsonObject group = new JsonObject();
            group.add("category", category);
            group.add("sub_categories", subCategoryArray(c));
            result.add(group);
        }
        return result;
    }

    private static JsonArray subCategoryArray(BackendData.Category c) {
        JsonArray subs = new JsonArray();
        for (BackendData.SubCategory s : c.subs) {
            JsonObject sub = new JsonObject();
            sub.addProperty("id", s.id);
            sub.addProperty("title", s.title);
            subs.add(sub);
        }
        return subs;
    }

    private static JsonElement subCategories(Map<String, String> q) throws ApiError {
        return subCategoryArray(category(q));
    }

    private static BackendData.Category category(Map<String, String> q) throws ApiError {
        BackendData.Category c = data.findCategory(intParam(q, "category_id"));
        if (c == null) {
            throw new ApiError(40004, "category not found");
        }
        return c;
    }

    private static JsonElement categoryContent(Map<String, String> q, String base) throws ApiError {
        BackendData.Category c = category(q);
        long subId = q.containsKey("sub_category_id") ? longParam(q, "sub_category_id") : -1;
        List<BackendData.Album> list = new ArrayList<>();
        for (BackendData.Album a : data.albums.values()) {
            if (a.sub != null && a.sub.parent == c && (subId == -1 || a.sub.id == subId)) {
                list.add(a);
            }
        }
        sortAlbums(list, q.containsKey("sort_type") ? intParam(q, "sort_type") : 1);
        return albumPage(list, q, base);
    }

    /** sort_type 1: 最新, 2: 最热 (播放数), 3: 订阅数 */
    private static void sortAlbums(List<BackendData.Album> list, final int sortType) {
        Collections.sort(list, new Comparator<BackendData.Album>() {
            @Override
            public int compare(BackendData.Album a, BackendData.Album b) {
                if (sortType == 2) {
                    return Integer.compare(b.playNum, a.playNum);
                } else if (sortType == 3) {
                    return Integer.compare(b.subscribeNum, a.subscribeNum);
                }
                return Long.compare(lastUpdated(b), lastUpdated(a));
            }
        });
    }

    private static long lastUpdated(BackendData.Album a) {
        long last = 0;
        for (BackendData.Track t : a.tracks) {
            last = Math.max(last, t.updated);
        }
        return last;
    }

    private static JsonElement categoryRecommend(Map<String, String> q, String base) throws ApiError {
        BackendData.Category c = category(q);
        List<BackendData.Album> list = new ArrayList<>();
        for (BackendData.Album a : data.albums.values()) {
            if (a.sub != null && a.sub.parent == c) {
                list.add(a);
            }
        }
        sortAlbums(list, 2);
        JsonArray banners = new JsonArray();
        for (BackendData.Album a : list.subList(0, Math.min(3, list.size()))) {
            String href = a.kind == BackendData.MUSIC ? "lannorix://forward/songlist/" + a.id : "lannorix://forward/album/" + a.id;
            banners.add(recommend(a.id, a.title, href, a.kind == BackendData.MUSIC ? 13 : 1, base));
        }
        JsonObject result = new JsonObject();
        result.add("data_list", banners);
        return result;
    }

    private static JsonElement albumDetail(Map<String, String> q, String base, int kind, String idParam, boolean paged)
            throws ApiError {
        int id = intParam(q, idParam);
        BackendData.Album a = data.albums.get(id);
        if (a == null || a.kind != kind || a.ranking == paged) {
            throw new ApiError(40004, "album not found");
        }
        BackendData.User user = user(q);
        JsonObject album = albumJson(a, base, user);
        album.addProperty("voice_url", base + "/audio/voice_" + a.id + ".mp3");
        JsonArray categories = new JsonArray();
        if (a.sub != null) {
            categories.add(a.sub.parent.title);
            categories.add(a.sub.title);
        }
        album.add("categories", categories);
        JsonObject result = new JsonObject();
        result.add("album", album);
        if (a.podcaster != null) {
            JsonObject podcast = new JsonObject();
            podcast.addProperty("id", a.podcaster.id);
            podcast.addProperty("real_name", a.podcaster.realName);
            podcast.addProperty("image_url", base + "/img/podcaster_" + a.podcaster.id + ".jpg");
            podcast.addProperty("is_v", a.podcaster.vip ? 1 : 0);
            podcast.addProperty("is_followed", 0);
            result.add("podcast", podcast);
        }
        List<BackendData.Track> tracks = new ArrayList<>(a.tracks);
        // sort_type 1: 倒序 (最新的在前), 其他: 正序
        if (q.containsKey("sort_type") && intParam(q, "sort_type") == 1) {
            Collections.reverse(tracks);
        }
        if (paged) {
            result.add("content_list", trackPage(tracks, q, base, user));
        } else {
            JsonArray list = new JsonArray();
            for (BackendData.Track t : tracks) {
                list.add(trackJson(t, base, user));
            }
            result.add("content_list", list);
        }
        return result;
    }

    private static JsonElement updatedAlbums(Map<String, String> q) throws ApiError {
        JsonArray info;
        try {
            info = JsonParser.parseString(required(q, "album_info")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(40002, "album_info must be a JSON array");
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : info) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("id")) {
                continue;
            }
            BackendData.Album a = data.albums.get(o.get("id").getAsInt());
            int known = o.has("content_id") ? o.get("content_id").getAsInt() : 0;
            if (a != null && !newerTracks(a, known).isEmpty()) {
                result.add(a.id);
            }
        }
        return result;
    }

    /** 比客户端已知的声音 (content_id) 更新的声音 */
    private static List<BackendData.Track> newerTracks(BackendData.Album a, int knownTrackId) {
        BackendData.Track known = data.tracks.get(knownTrackId);
        long since = known == null ? 0 : known.updated;
        List<BackendData.Track> list = new ArrayList<>();
        for (BackendData.Track t : a.tracks) {
            if (t.updated > since && t.id != knownTrackId) {
                list.add(t);
            }
        }
        return list;
    }

    private static JsonElement latestContents(Map<String, String> q, String base) throws ApiError {
        BackendData.Album a = data.albums.get(intParam(q, "album_id"));
        if (a == null) {
            throw new ApiError(40004, "album not found");
        }
        JsonArray result = new JsonArray();
        for (BackendData.Track t : newerTracks(a, intParam(q, "content_id"))) {
            result.add(trackJson(t, base, user(q)));
        }
        return result;
    }

    private static BackendData.Track track(int id) throws ApiError {
        BackendData.Track t = data.tracks.get(id);
        if (t == null) {
            throw new ApiError(40004, "content not found");
        }
        return t;
    }

    private static JsonElement searchTracks(Map<String, String> q, String base, int kind, boolean paged) throws ApiError {
        String word = required(q, "search_word").toLowerCase(Locale.ROOT);
        List<BackendData.Track> list = new ArrayList<>();
        for (BackendData.Track t : data.tracks.values()) {
            if (t.album.kind == kind && !t.album.ranking
                    && (t.title.toLowerCase(Locale.ROOT).contains(word) || t.artist.toLowerCase(Locale.ROOT).contains(word))) {
                list.add(t);
            }
        }
        JsonObject page = trackPage(list, q, base, user(q));
        if (!paged) {
            page.remove("page");
        }
        return page;
    }

    private static JsonElement searchAlbums(Map<String, String> q, String base, int kind) throws ApiError {
        String word = required(q, "search_word").toLowerCase(Locale.ROOT);
        List<BackendData.Album> list = new ArrayList<>();
        for (BackendData.Album a : data.albums.values()) {
            if (a.kind == kind && !a.ranking && (a.title.toLowerCase(Locale.ROOT).contains(word)
                    || a.describe.toLowerCase(Locale.ROOT).contains(word) || a.tags.contains(word))) {
                list.add(a);
            }
        }
        return albumPage(list, q, base);
    }

    private static JsonElement topicList(Map<String, String> q, String base) throws ApiError {
        int[] range = pageRange(q, data.topics.size());
        JsonArray list = new JsonArray();
        for (BackendData.Topic t : data.topics.subList(range[0], range[1])) {
            JsonObject topic = new JsonObject();
            topic.addProperty("id", t.id);
            topic.addProperty("album_id", t.albums.isEmpty() ? 0 : t.albums.get(0).id);
            topic.addProperty("album_num", t.albums.size());
            topic.addProperty("title", t.title);
            topic.addProperty("describe", t.describe);
            topic.addProperty("image_url", base + "/img/topic_" + t.id + ".jpg");
            topic.addProperty("comment_num", t.id % 50);
            topic.addProperty("concern_num", t.albums.size() * 100);
            JsonObject item = new JsonObject();
            item.add("topic", topic);
            list.add(item);
        }
        return page(list, range, q);
    }

    private static JsonElement topicAlbums(Map<String, String> q, String base) throws ApiError {
        int id = intParam(q, "topic_id");
        for (BackendData.Topic t : data.topics) {
            if (t.id == id) {
                return albumPage(t.albums, q, base);
            }
        }
        throw new ApiError(40004, "topic not found");
    }

    private static JsonElement rankSubscribe(Map<String, String> q, String base) throws ApiError {
        List<BackendData.Album> list = new ArrayList<>();
        for (BackendData.Album a : data.albums.values()) {
            if (a.kind == BackendData.AUDIO) {
                list.add(a);
            }
        }
        sortAlbums(list, 3);
        return albumPage(list, q, base);
    }

    private static JsonElement liveList(String base) {
        JsonArray result = new JsonArray();
        for (BackendData.LiveChannel c : data.liveChannels) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("title", c.title);
            o.addProperty("image_url", base + "/img/live_" + c.id + ".jpg");
            result.add(o);
        }
        return result;
    }

    private static JsonElement liveDetail(Map<String, String> q, String base) throws ApiError {
        int id = intParam(q, "live_id");
        for (BackendData.LiveChannel c : data.liveChannels) {
            if (c.id == id) {
                JsonArray list = new JsonArray();
                for (String[] p : c.programs) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Integer.parseInt(p[0]));
                    o.addProperty("title", p[1]);
                    o.addProperty("image_url", base + "/img/live_" + c.id + ".jpg");
                    o.addProperty("describe", p[2]);
                    o.addProperty("href", base + "/live/" + p[0] + ".mp3");
                    list.add(o);
                }
                JsonObject result = new JsonObject();
                result.add("data_list", list);
                return result;
            }
        }
        throw new ApiError(40004, "live channel not found");
    }

    private static JsonElement kuwoDetail(Map<String, String> q, String base) throws ApiError {
        int id = intParam(q, "content_id");
        for (Object[] song : data.kuwoSongs) {
            if ((Integer) song[0] == id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("title", (String) song[1]);
                o.addProperty("audio_64_url", base + "/audio/kuwo_" + id + ".mp3?src=Other");
                o.addProperty("artist", (String) song[2]);
                o.addProperty("album_title", (String) song[3]);
                o.addProperty("image_url", base + "/img/kuwo_" + id + ".jpg");
                o.addProperty("duration", String.valueOf(song[4]));
                return o;
            }
        }
        throw new ApiError(40004, "song not found");
    }

    private static String kuwoPage() {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>酷我音乐</title></head><body><ul>");
        for (Object[] song : data.kuwoSongs) {
            html.append("<li>").append(song[1]).append(" - ").append(song[2])
                    .append(" <a href=\"lannorix://download/song/").append(song[0]).append("\">下载</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static JsonElement carCategories() {
        Map<String, List<BackendData.CarBrand>> byInitial = new LinkedHashMap<>();
        for (BackendData.CarBrand b : data.carBrands) {
            if (!byInitial.containsKey(b.initial)) {
                byInitial.put(b.initial, new ArrayList<BackendData.CarBrand>());
            }
            byInitial.get(b.initial).add(b);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, List<BackendData.CarBrand>> e : byInitial.entrySet()) {
            JsonObject initial = new JsonObject();
            initial.addProperty("name", e.getKey());
            JsonArray categories = new JsonArray();
            for (BackendData.CarBrand b : e.getValue()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", b.id);
                o.addProperty("name", b.name);
                categories.add(o);
            }
            JsonObject group = new JsonObject();
            group.add("initial", initial);
            group.add("categories", categories);
            result.add(group);
        }
        return result;
    }

    private static JsonElement carModels(Map<String, String> q) throws ApiError {
        int id = intParam(q, "category_id");
        for (BackendData.CarBrand b : data.carBrands) {
            if (b.id == id) {
                List<JsonObject> models = new ArrayList<>();
                for (int i = 0; i < b.models.size(); i++) {
                    models.add(carModel(b, i));
                }
                return carModelPage(models, q);
            }
        }
        throw new ApiError(40004, "car brand not found");
    }

    /** 车型名（品牌 + 车型）含关键字的车型, 分页 */
    private static JsonElement carSearch(Map<String, String> q) throws ApiError {
        String word = required(q, "search_word").toLowerCase(Locale.ROOT);
        List<JsonObject> models = new ArrayList<>();
        for (BackendData.CarBrand b : data.carBrands) {
            for (int i = 0; i < b.models.size(); i++) {
                if ((b.name + " " + b.models.get(i)).toLowerCase(Locale.ROOT).contains(word)) {
                    models.add(carModel(b, i));
                }
            }
        }
        return carModelPage(models, q);
    }

    private static JsonObject carModel(BackendData.CarBrand b, int i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id * 100 + i + 1);
        o.addProperty("name", b.name + " " + b.models.get(i));
        return o;
    }

    private static JsonElement carModelPage(List<JsonObject> models, Map<String, String> q) throws ApiError {
        int[] range = pageRange(q, models.size());
        JsonArray list = new JsonArray();
        for (JsonObject o : models.subList(range[0], range[1])) {
            list.add(o);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total_page", range[3]);
        page.addProperty("sort_type", 1);
        page.addProperty("page", range[2]);
        page.addProperty("page_size", range[4]);
        JsonObject result = new JsonObject();
        result.add("page", page);
        result.add("data_list", list);
        return result;
    }

    // ---------------------------------------------------------------- update

    private static JsonElement version(Map<String, String> q, String base) {
        String current = q.containsKey("version") ? q.get("version") : "0";
        int type;
        if (compareVersions(current, data.minimumAppVersion) < 0) {
            type = 2;
        } else if (compareVersions(current, data.latestAppVersion) < 0) {
            type = 1;
        } else {
            type = 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("upgrade_type", type);
        o.addProperty("describe", type == 0 ? "已是最新版本" : "新版本 " + data.latestAppVersion + ": 更稳定的同步");
        o.addProperty("install_address", type == 0 ? "" : base + "/apk/" + data.latestAppVersion + ".apk");
        o.addProperty("version", data.latestAppVersion);
        return o;
    }

    private static JsonElement hardwareVersion(Map<String, String> q, String base) throws ApiError {
        int type = intParam(q, "type");
        String[] fw = data.firmwares.get(type);
        if (fw == null) {
            throw new ApiError(40004, "no firmware for type " + type);
        }
        JsonObject o = new JsonObject();
        o.addProperty("version", fw[0]);
        o.addProperty("file_url", base + "/firmware/" + type + ".bin");
        o.addProperty("md5", md5(firmware("/firmware/" + type + ".bin")));
        o.addProperty("info", fw[1]);
        BackendData.User user = user(q);
        o.addProperty("carradio_mac", user == null ? "" : user.carRadioKey);
        return o;
    }

    private static byte[] firmware(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".bin", "");
        String[] fw = data.firmwares.get(Integer.parseInt(name));
        if (fw == null) {
            throw new NotFound(path);
        }
        byte[] bytes = new byte[4096];
        byte[] header = ("LANNORIX-ROM type=" + name + " version=" + fw[0] + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(header, 0, bytes, 0, header.length);
        for (int i = header.length; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + fw[0].hashCode());
        }
        return bytes;
    }

    private static String protocol() {
        return "蓝诺车载用户协议\n\n1. 本服务为车载收音机提供内容同步。\n2. 请遵守相关法律法规。\n";
    }

    // ---------------------------------------------------------------- account (sign-in stand-in)

    private static BackendData.User user(Map<String, String> q) {
        String key = q.get("user_key");
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (BackendData.User u : data.usersByMobile.values()) {
            if (u.userKey.equals(key) || u.mobile.equals(key)) {
                return u;
            }
        }
        return null;
    }

    private static BackendData.User requireUser(Map<String, String> q) throws ApiError {
        BackendData.User u = user(q);
        if (u == null) {
            throw new ApiError(40101, "请先登录");
        }
        return u;
    }

    private static JsonElement subscribedAlbums(Map<String, String> q, String base) throws ApiError {
        BackendData.User u = requireUser(q);
        List<BackendData.Album> list = new ArrayList<>();
        for (Integer id : u.subscriptions) {
            list.add(data.albums.get(id));
        }
        return albumPage(list, q, base);
    }

    private static JsonElement checkMobile(Map<String, String> q) throws ApiError {
        JsonObject o = new JsonObject();
        o.addProperty("is_exist", data.usersByMobile.containsKey(mobile(q)) ? 1 : 0);
        return o;
    }

    private static String mobile(Map<String, String> q) throws ApiError {
        String mobile = required(q, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(40003, "手机号码格式不正确");
        }
        return mobile;
    }

    private static JsonElement verificationCode(Map<String, String> q) throws ApiError {
        String mobile = mobile(q);
        String code = String.format(Locale.ROOT, "%04d", Math.abs((mobile + data.verificationCodes.size()).hashCode()) % 10000);
        data.verificationCodes.put(mobile, code);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private static void checkCode(Map<String, String> q) throws ApiError {
        String code = data.verificationCodes.get(mobile(q));
        if (code == null || !code.equals(q.get("code"))) {
            throw new ApiError(40005, "验证码错误");
        }
    }

    private static JsonElement register(Map<String, String> q, String base) throws ApiError {
        String mobile = mobile(q);
        checkCode(q);
        if (data.usersByMobile.containsKey(mobile)) {
            throw new ApiError(40006, "该手机号已注册");
        }
        BackendData.User u = new BackendData.User(mobile, required(q, "password"), "uk" + mobile, mobile.substring(7));
        data.usersByMobile.put(mobile, u);
        data.verificationCodes.remove(mobile);
        return userInfo(u, base);
    }

    private static JsonElement resetPassword(Map<String, String> q, String base) throws ApiError {
        String mobile = mobile(q);
        checkCode(q);
        BackendData.User u = data.usersByMobile.get(mobile);
        if (u == null) {
            throw new ApiError(40004, "该手机号未注册");
        }
        u.password = required(q, "new_password");
        data.verificationCodes.remove(mobile);
        return userInfo(u, base);
    }

    private static JsonElement login(Map<String, String> q, String base) throws ApiError {
        BackendData.User u = data.usersByMobile.get(mobile(q));
        if (u == null || !u.password.equals(q.get("password"))) {
            throw new ApiError(40007, "手机号或密码错误");
        }
        return userInfo(u, base);
    }

    private static JsonElement updateUser(Map<String, String> q, String base) throws ApiError {
        BackendData.User u = requireUser(q);
        u.realName = q.containsKey("real_name") ? q.get("real_name") : u.realName;
        u.birthday = q.containsKey("birthday") ? q.get("birthday") : u.birthday;
        u.carModel = q.containsKey("car_model") ? Integer.parseInt(q.get("car_model")) : u.carModel;
        u.carName = q.containsKey("car_name") ? q.get("car_name") : u.carName;
        return userInfo(u, base);
    }

    /** 头像上传: 存下 image 部分的图片, 用户的头像地址改为指向它 */
    private static JsonElement uploadImage(Map<String, String> q, Map<String, byte[]> files, String base) throws ApiError {
        BackendData.User u = requireUser(q);
        byte[] image = files.get("image");
        if (image == null || image.length == 0) {
            throw new ApiError(40001, "missing parameter image");
        }
        u.avatar = "/img/avatar_" + u.mobile + "_" + (data.avatars.size() + 1) + ".jpg";
        data.avatars.put(u.avatar, image);
        return userInfo(u, base);
    }

    private static JsonElement userInfo(BackendData.User u, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("username", u.mobile);
        o.addProperty("real_name", u.realName);
        o.addProperty("sex", 0);
        o.addProperty("image_url", base + (u.avatar.isEmpty() ? "/img/user_" + u.mobile + ".jpg" : u.avatar));
        o.addProperty("user_key", u.userKey);
        o.addProperty("is_v", 0);
        o.addProperty("is_podcaster", 0);
        o.addProperty("is_followed", 0);
        o.addProperty("followed_num", 0);
        o.addProperty("qq", "");
        o.addProperty("mobile", u.mobile);
        o.addProperty("signature", "");
        o.addProperty("platform", "android");
        o.addProperty("email", "");
        o.addProperty("wechat_id", "");
        o.addProperty("car_model", u.carModel);
        o.addProperty("car_name", u.carName);
        o.addProperty("birthday", u.birthday);
        o.addProperty("car_mac", "");
        return o;
    }

    // ---------------------------------------------------------------- shapes

    private static JsonObject albumJson(BackendData.Album a, String base, BackendData.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("title", a.title);
        o.addProperty("image_url", base + "/img/album_" + a.id + ".jpg");
        o.addProperty("describe", a.describe);
        o.addProperty("play_num", a.playNum);
        o.addProperty("content_num", a.tracks.size());
        o.addProperty("new_content_num", Math.min(3, a.tracks.size()));
        o.addProperty("subscribe_num", a.subscribeNum);
        o.addProperty("is_subscribe", user != null && user.subscriptions.contains(a.id) ? 1 : 0);
        o.addProperty("display_order", a.id);
        o.addProperty("created", a.created);
        JsonArray tags = new JsonArray();
        int i = 0;
        for (String tag : a.tags) {
            JsonObject t = new JsonObject();
            t.addProperty("id", a.id * 10 + (++i));
            t.addProperty("name", tag);
            tags.add(t);
        }
        o.add("tags", tags);
        o.addProperty("tag_image_url", "");
        o.addProperty("updated_status", 0);
        o.addProperty("last_updated_time", String.valueOf(lastUpdated(a)));
        return o;
    }

    private static JsonObject trackJson(BackendData.Track t, String base, BackendData.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("album_id", t.album.id);
        o.addProperty("album_title", t.album.title);
        o.addProperty("title", t.title);
        o.addProperty("play_num", t.album.playNum / Math.max(1, t.album.tracks.size()));
        o.addProperty("image_url", base + "/img/album_" + t.album.id + ".jpg");
        o.addProperty("comment_num", t.id % 13);
        o.addProperty("duration", String.valueOf(t.duration));
        o.addProperty("updated", String.valueOf(t.updated));
        o.addProperty("audio_32_url", base + "/audio/" + t.id + "_32.mp3");
        o.addProperty("audio_64_url", base + "/audio/" + t.id + "_64.mp3");
        o.addProperty("audio_32_size", silentMp3(t.id).length);
        o.addProperty("audio_64_size", silentMp3(t.id).length);
        o.addProperty("display_order", t.order);
        o.addProperty("describe", t.title);
        o.addProperty("described", "");
        o.addProperty("is_new", t.order > t.album.tracks.size() - 3 ? 1 : 0);
        o.addProperty("is_collect", user != null && user.subscriptions.contains(t.album.id) ? 1 : 0);
        o.add("wonderful_parts", new JsonArray());
        o.addProperty("long_description", "");
        o.addProperty("artist", t.artist);
        return o;
    }

    private static JsonObject albumPage(List<BackendData.Album> all, Map<String, String> q, String base) throws ApiError {
        int[] range = pageRange(q, all.size());
        BackendData.User user = user(q);
        JsonArray list = new JsonArray();
        for (BackendData.Album a : all.subList(range[0], range[1])) {
            list.add(albumJson(a, base, user));
        }
        return page(list, range, q);
    }

    private static JsonObject trackPage(List<BackendData.Track> all, Map<String, String> q, String base,
                                        BackendData.User user) throws ApiError {
        int[] range = pageRange(q, all.size());
        JsonArray list = new JsonArray();
        for (BackendData.Track t : all.subList(range[0], range[1])) {
            list.add(trackJson(t, base, user));
        }
        return page(list, range, q);
    }

    /** from, to, page, total_page, page_size, total_count */
    private static int[] pageRange(Map<String, String> q, int total) throws ApiError {
        int page = q.containsKey("page") ? intParam(q, "page") : 1;
        int size = q.containsKey("page_size") ? intParam(q, "page_size") : 20;
        if (page < 1 || size < 1) {
            throw new ApiError(40002, "page and page_size must be positive");
        }
        int totalPage = (total + size - 1) / size;
        int from = Math.min(total, (page - 1) * size);
        int to = Math.min(total, from + size);
        return new int[]{from, to, page, totalPage, size, total};
    }

    private static JsonObject page(JsonArray list, int[] range, Map<String, String> q) {
        JsonObject page = new JsonObject();
        page.addProperty("total_page", range[3]);
        page.addProperty("page", range[2]);
        page.addProperty("page_size", range[4]);
        page.addProperty("total_count", range[5]);
        JsonObject result = new JsonObject();
        result.add("page", page);
        result.add("data_list", list);
        return result;
    }

    // ---------------------------------------------------------------- request and response

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                q.put(key, value);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // 丢弃无法解码的参数
            }
        }
        return q;
    }

    /** multipart/form-data 的请求体: 文本部分放进 q, 文件部分按字段名返回 */
    private static Map<String, byte[]> readParts(HttpExchange exchange, Map<String, String> q) throws IOException {
        Map<String, byte[]> files = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            return files;
        }
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !part.endsWith("\r\n") || !name.find() || name.start() > split) {
                continue;
            }
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                files.put(name.group(1), content);
            } else {
                q.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return files;
    }

    private static String required(Map<String, String> q, String name) throws ApiError {
        String value = q.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(40001, "missing parameter " + name);
        }
        return value;
    }

    private static int intParam(Map<String, String> q, String name) throws ApiError {
        return (int) longParam(q, name);
    }

    private static long longParam(Map<String, String> q, String name) throws ApiError {
        try {
            return Long.parseLong(required(q, name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(40002, "parameter " + name + " must be a number");
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? toInt(x[i]) : 0;
            int v = i < y.length ? toInt(y[i]) : 0;
            if (u != v) {
                return Integer.compare(u, v);
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body, boolean gzip) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (gzip) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(body);
            }
            body = out.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** 约一秒的静音 MP3 (MPEG-1 Layer III, 128 kbps, 44.1 kHz), seed 写在 ID3 注释里使文件各不相同 */
    static byte[] silentMp3(int seed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] tag = ("TAG" + seed).getBytes(StandardCharsets.US_ASCII);
        for (int f = 0; f < 38; f++) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            out.write(frame, 0, frame.length);
        }
        out.write(tag, 0, tag.length);
        return out.toByteArray();
    }

    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
