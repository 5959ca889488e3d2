/*
 * Answers the app's backend and object-storage calls from memory on the loopback interface,
 * without the credential checks or keyed signatures of the public services it imitates. Uploads
 * and downloads under oss/ carry no request signature, and the STS values from secret/oss/token
 * are never verified. WeChat login codes are hashed instead of being exchanged, and the Alipay and
 * WeChat Pay sign fields are plain SHA-256 hex digests. As a result, no payment ever completes
 * except through markOrderPaid.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * STAND-IN for the app's remote backend (every endpoint of
 * com.ql.recovery.cutout.http.request.BaseService) and for its OSS object storage, for tests and
 * the start driver only. It is not the real service and ships nowhere: a JDK HttpServer on
 * 127.0.0.1 with all state in memory, static data from {@code backend/data.json} on the class
 * path, and images computed from the uploaded input with javax.imageio + BufferedImage.
 *
 * <p>Envelope: {@code {"code":200,"message":"ok","data":...}}. An endpoint that takes the
 * {@code Authorization} header (raw token, no "Bearer") answers code 20100 when the token is
 * unknown. Other failures answer a non-200 code with a message (HTTP status 200, except 404 for
 * an unknown path and 500 for an internal error).
 *
 * <p>Storage: {@code GET secret/oss/token} answers an OssParam whose endpoint is
 * {@code <baseUrl>oss/}; {@code PUT /oss/<bucket>/<dir>/<name>} stores raw bytes, {@code GET}
 * at the same URL serves them back. Image endpoints take {@code image_url} as an object path
 * ("<dir>/<name>", "<bucket>/<dir>/<name>", "/oss/...") or a full URL served by this stand-in,
 * and answer the URL of a new stored PNG.
 *
 * <p>ID photos ({@code POST idPhoto/make}, body {clothes_id, filename:[...]}): an entry of the
 * form {@code make?kind=photo|clothes|beauty&spec_id=..&source=..[&check=1][&clothes=<code>]
 * [&skinsoft=..&skinwhite=..&facelift=..]} (values URL-encoded) computes a preview for the
 * background colour entry {@code spec_id} and answers, in that list position, the JSON text of an
 * ImageResult / ImageClothesResult / BeautyParam. Any other entry is a file name issued by such a
 * preview (e.g. {@code idphoto/7_blue3}); it answers the URL of the final, unwatermarked picture
 * (with clothes_id: the clothes picture laid over the lower part) and charges Pro points.
 *
 * <p>Java API for tests: {@link #start()}, {@link #baseUrl()}, {@link #stop()},
 * {@link #markOrderPaid(String)}, {@link #orderNos()}, {@link #grantPoints(String, int)},
 * {@link #object(String)}, {@link #lastBody(String)}, {@link #requests()} and a few more.
 */
public final class Backend {

    public static final int OK = 200;
    public static final int NOT_LOGGED_IN = 20100;
    public static final int NOT_ENOUGH_POINTS = 40001;
    public static final String BUCKET = "standin-bucket";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final int requestedPort;
    private final JsonObject data;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    // ---- state (guarded by this unless concurrent)
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final LinkedHashMap<String, OrderRec> orders = new LinkedHashMap<>();
    private final Map<String, String> enhanceTasks = new HashMap<>();
    private final Map<String, PhotoRec> photos = new HashMap<>();
    private final List<String> feedbacks = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> lastBodies = new ConcurrentHashMap<>();
    private final Map<String, Headers> lastHeaders = new ConcurrentHashMap<>();
    private final Map<String, Obj> objects = new ConcurrentHashMap<>();
    private final Map<String, byte[]> generated = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(1);
    private int nextUserId = 10001;

    public Backend() {
        this(0);
    }

    /** @param port the port to bind on 127.0.0.1; 0 picks a free one */
    public Backend(int port) {
        this.requestedPort = port;
        this.data = loadData();
    }

    // =================================================================== public Java API

    /** Binds 127.0.0.1 and starts serving; returns this. */
    public synchronized Backend start() {
        if (server != null) {
            return this;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return this;
    }

    /** "http://127.0.0.1:PORT/" (ends with "/"); null before {@link #start()}. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /**
     * Marks the order paid: a member product (product_type 1) makes its user a member with an
     * AccountStatus for that product; a Pro card (product_type 2) adds its points the way
     * PayActivity shows them. Adds a trade. Unknown numbers throw IllegalArgumentException.
     */
    public synchronized void markOrderPaid(String orderNo) {
        OrderRec o = orders.get(orderNo);
        if (o == null) {
            throw new IllegalArgumentException("unknown order " + orderNo);
        }
        if (o.paid) {
            return;
        }
        o.paid = true;
        User u = o.user;
        JsonObject p = o.product;
        int productType = p.get("product_type").getAsInt();
        int period = p.get("period_type").getAsInt();
        double price = Double.parseDouble(p.get("price").getAsString());
        float discount = p.get("first_buy_discount").getAsFloat();
        boolean first = !u.boughtProducts.contains(o.productId);
        double money = first && discount != 1.0f ? price * discount : price;
        long now = System.currentTimeMillis();
        if (productType == 1) {
            Vip v = new Vip();
            v.type = period >= 1 && period <= 3 ? period + 1 : 1;
            long days = period == 1 ? 30 : period == 2 ? 90 : period == 3 ? 365 : 365L * 100;
            long start = (u.vip != null && u.vip.expires > now) ? u.vip.expires : now;
            v.expires = start + days * 86_400_000L;
            v.renewal = period >= 1 && period <= 3 ? v.expires - 86_400_000L : v.expires;
            v.status = 1;
            v.price = p.get("price").getAsString();
            v.payType = 2;
            v.productId = o.productId;
            u.vip = v;
        } else {
            int pt = p.get("point").getAsInt();
            float ratio = p.get("give_ratio").getAsFloat();
            int add = isMember(u) ? pt * 2 + (int) (pt * 2 * ratio) : pt + (int) (pt * ratio);
            u.points += add;
        }
        u.boughtProducts.add(o.productId);
        JsonObject trade = new JsonObject();
        trade.addProperty("money", String.format(Locale.ROOT, "%.2f", money));
        trade.addProperty("name", p.get("name").getAsString());
        trade.addProperty("type", period == 1 ? 2 : period == 2 ? 3 : period == 3 ? 4 : 1);
        trade.addProperty("time", time(now));
        u.trades.add(0, trade);
    }

    /** Every order number, oldest first. */
    public synchronized List<String> orderNos() {
        return new ArrayList<>(orders.keySet());
    }

    public synchronized boolean isOrderPaid(String orderNo) {
        OrderRec o = orders.get(orderNo);
        return o != null && o.paid;
    }

    /** Adds points to the user of token; a null token adds them to every user. */
    public synchronized void grantPoints(String token, int points) {
        if (token == null) {
            for (User u : users) {
                u.points += points;
            }
            return;
        }
        User u = tokens.get(token);
        if (u == null) {
            throw new IllegalArgumentException("unknown token");
        }
        u.points += points;
    }

    /** Adds points to every existing user, and to users created later (initial points). */
    public synchronized void grantPoints(int points) {
        grantPoints(null, points);
        data.addProperty("initial_points", data.get("initial_points").getAsInt() + points);
    }

    public synchronized int points(String token) {
        User u = tokens.get(token);
        return u == null ? -1 : u.points;
    }

    public synchronized boolean isMember(String token) {
        User u = tokens.get(token);
        return u != null && isMember(u);
    }

    /** Logs a visitor in from Java, as POST auth/visitor would, and returns the token. */
    public synchronized String loginVisitor(String deviceId) {
        return issueToken(visitor(deviceId));
    }

    /** All tokens issued and still valid. */
    public synchronized List<String> tokens() {
        return new ArrayList<>(tokens.keySet());
    }

    /** The bytes of a stored object or generated picture (full URL, "/oss/..." or object path), or null. */
    public byte[] object(String url) {
        try {
            return resolve(url);
        } catch (ApiError e) {
            return null;
        }
    }

    /** Stores bytes at {@code <bucket>/<path>} as an upload would; returns their URL. */
    public String putObject(String path, byte[] bytes) {
        String key = BUCKET + "/" + stripSlash(path);
        objects.put(key, new Obj(bytes, null, sniff(bytes)));
        return urlOf(key);
    }

    /** Text of the last request body sent to path (e.g. "order/create"; no leading "/"), or null. */
    public String lastBody(String path) {
        return lastBodies.get(stripSlash(path));
    }

    /** A header of the last request to path, or null. */
    public String lastHeader(String path, String name) {
        Headers h = lastHeaders.get(stripSlash(path));
        return h == null ? null : h.getFirst(name);
    }

    /** Every request so far as "METHOD path" plus "?query" when present, in arrival order. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<String> logs() {
        return new ArrayList<>(logs);
    }

    /** Runs the stand-in from the command line: {@code java backend.Backend [port]}. */
    public static void main(String[] args) throws InterruptedException {
        Backend b = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(b.baseUrl());
        Thread.currentThread().join();
    }

    // =================================================================== model

    private static final class User {
        int id;
        String nickname;
        String deviceId;
        String openId;
        int points;
        Vip vip;
        final List<JsonObject> trades = new ArrayList<>();
        final LinkedHashMap<String, int[]> usageCounts = new LinkedHashMap<>();
        final Map<String, Long> usageTimes = new HashMap<>();
        final Set<Integer> readMessages = new HashSet<>();
        final Set<Integer> boughtProducts = new HashSet<>();
    }

    private static final class Vip {
        long expires;
        long renewal;
        int status;
        String price;
        int type;
        int payType;
        int productId;
    }

    private static final class OrderRec {
        String orderNo;
        int productId;
        JsonObject product;
        User user;
        boolean paid;
        String channel;
    }

    /** What an ID-photo file name stands for. */
    private static final class PhotoRec {
        String key;       // object key of the final picture
        String code;      // background colour code
        int specId;
        String clothesCode;
        String sourceKey;
    }

    private static final class Obj {
        private volatile byte[] bytes;
        private final Supplier<byte[]> lazy;
        final String type;

        Obj(byte[] bytes, Supplier<byte[]> lazy, String type) {
            this.bytes = bytes;
            this.lazy = lazy;
            this.type = type;
        }

        byte[] bytes() {
            byte[] b = bytes;
            if (b == null) {
                synchronized (this) {
                    if (bytes == null) {
                        bytes = lazy.get();
                    }
                    b = bytes;
                }
            }
            return b;
        }
    }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final int http;

        ApiError(int code, String message) {
            this(code, message, 200);
        }

        ApiError(int code, String message, int http) {
            super(message);
            this.code = code;
            this.http = http;
        }
    }

    private static final class Req {
        String method;
        String path;
        Map<String, String> query;
        String bodyText;
        Headers headers;
        JsonObject json;

        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = bodyText == null || bodyText.isBlank() ? new JsonObject() : JsonParser.parseString(bodyText);
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException ex) {
                    throw new ApiError(400, "请求体不是JSON");
                }
            }
            return json;
        }

        String str(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        String need(String key) {
            String v = str(key);
            if (v == null || v.isBlank()) {
                throw new ApiError(400, "缺少参数 " + key);
            }
            return v;
        }

        int intQuery(String key, int def) {
            String v = query.get(key);
            if (v == null || v.isBlank()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数 " + key + " 不是整数");
            }
        }
    }

    // =================================================================== HTTP plumbing

    private void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = stripSlash(ex.getRequestURI().getPath());
            while (path.endsWith("/") && path.length() > 1) {
                path = path.substring(0, path.length() - 1);
            }
            String rawQuery = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            requestLog.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            lastHeaders.put(path, ex.getRequestHeaders());
            if (path.startsWith("oss/") || path.equals("oss")) {
                handleOss(ex, method, path.length() > 4 ? path.substring(4) : "", body);
                return;
            }
            if (path.startsWith("gen/")) {
                byte[] img = generate(path.substring(4));
                if (img == null || !method.equals("GET") && !method.equals("HEAD")) {
                    sendRaw(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), method);
                } else {
                    sendRaw(ex, 200, "image/png", img, method);
                }
                return;
            }
            Req req = new Req();
            req.method = method;
            req.path = path;
            req.query = parseQuery(rawQuery);
            req.bodyText = new String(body, StandardCharsets.UTF_8);
            req.headers = ex.getRequestHeaders();
            if (body.length > 0) {
                lastBodies.put(path, req.bodyText);
            }
            JsonElement result = route(req);
            sendJson(ex, 200, envelope(OK, "ok", result));
        } catch (ApiError e) {
            sendJson(ex, e.http, envelope(e.code, e.getMessage(), JsonNull.INSTANCE));
        } catch (IllegalArgumentException e) {
            sendJson(ex, 200, envelope(400, e.getMessage(), JsonNull.INSTANCE));
        } catch (Throwable t) {
            sendJson(ex, 500, envelope(500, String.valueOf(t), JsonNull.INSTANCE));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject o) {
        sendRaw(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8), ex.getRequestMethod());
    }

    private static void sendRaw(HttpExchange ex, int status, String type, byte[] bytes, String method) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            if ("HEAD".equalsIgnoreCase(method)) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                ex.sendResponseHeaders(status, -1);
            } else {
                ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                if (bytes.length > 0) {
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(bytes);
                    }
                }
            }
        } catch (IOException ignored) {
            // client went away
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // =================================================================== routing

    private JsonElement route(Req r) {
        String m = r.method;
        String p = r.path;
        switch (m + " " + p) {
            case "POST auth/visitor":
                return authVisitor(r);
            case "POST auth/login/wechat":
                return authWechat(r);
            case "POST log/add":
                synchronized (this) {
                    logs.add(r.bodyText);
                }
                return new JsonPrimitive(true);
            case "POST image/process/segment":
                return segment(r);
            case "POST image/process/enhance":
                return enhance(r);
            case "GET image/process/enhance":
                return enhanceResult(r);
            case "POST image/process/superResolution":
                return superResolution(r);
            case "GET idPhoto/clothes/category":
                return strip(data.getAsJsonArray("clothes_categories"));
            case "GET idPhoto/spec/search/hots":
                return strip(data.getAsJsonArray("hot_words"));
            case "GET idPhoto/specs":
                return page(specList(null), r);
            case "GET idPhoto/spec/search":
                return specList(r.query.getOrDefault("name", ""));
            case "POST idPhoto/make":
                return makeIdPhoto(r);
            case "GET product":
                return products(r);
            case "GET product/pro/config":
                return strip(data.getAsJsonObject("pro_config"));
            case "GET secret/oss/token":
                return ossToken(r);
            case "POST order/create":
                return createOrder(r);
            case "POST order/pay/aliSign":
                return aliOrderString(r, true);
            case "POST order/pay/ali":
                return aliOrderString(r, false);
            case "POST order/pay/wechat":
                return wechatPay(r);
            case "GET order/pay/status":
                return payStatus(r);
            case "GET image/process/blind/text/extract":
                return textExtract(r);
            case "POST image/process/blind/text/add":
                return textAdd(r);
            case "GET image/process/blind/pic/extract":
                return picExtract(r);
            case "POST image/process/blind/pic/add":
                return picAdd(r);
            case "DELETE user":
                return deleteUser(r);
            case "GET user/usages":
                return usages(r);
            case "GET user/trades":
                return trades(r);
            case "GET user/vip":
                return vip(r);
            case "GET user":
                return userInfo(r);
            case "GET customerService/accounts":
                return strip(data.getAsJsonArray("customer_service"));
            case "GET message":
                return messages(r);
            case "GET message/unreadCount":
                return unreadCount(r);
            case "GET background/latest":
                return page(backgrounds(null), r);
            case "GET background/category":
                return strip(data.getAsJsonArray("background_categories"));
            case "POST user/usage":
                return usagePost(r);
            case "POST image/process/removeImageWatermark":
                return removeWatermark(r);
            case "POST user/feedback":
                return feedback(r);
            case "POST user/proReport":
                return proReport(r);
            case "POST user/vip/unsign":
                return unsign(r);
            default:
                break;
        }
        if (m.equals("GET") && p.startsWith("idPhoto/clothes/category/")) {
            int id = parseId(p.substring("idPhoto/clothes/category/".length()));
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("clothes")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("cid").getAsString().equals(String.valueOf(id))) {
                    JsonObject o = strip(c).getAsJsonObject();
                    o.addProperty("image_url", baseUrl + "gen/clothes/" + c.get("code").getAsString() + ".png");
                    list.add(o);
                }
            }
            return page(list, r);
        }
        if (m.equals("GET") && p.startsWith("idPhoto/spec/")) {
            int id = parseId(p.substring("idPhoto/spec/".length()));
            for (JsonElement e : data.getAsJsonArray("specs")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return strip(e);
                }
            }
            throw new ApiError(404, "规格不存在: " + id);
        }
        if (m.equals("GET") && p.startsWith("background/category/")) {
            return page(backgrounds(p.substring("background/category/".length())), r);
        }
        throw new ApiError(404, "no such endpoint: " + m + " " + p, 404);
    }

    private static int parseId(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "id 不是整数: " + s);
        }
    }

    /** {list:[...]} for 0-based page/size query parameters (defaults 0 and 20). */
    private static JsonObject page(JsonArray all, Req r) {
        int page = Math.max(0, r.intQuery("page", 0));
        int size = r.intQuery("size", 20);
        if (size <= 0) {
            size = 20;
        }
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    // =================================================================== auth & users

    private synchronized User auth(Req r) {
        String token = r.headers.getFirst("Authorization");
        User u = token == null ? null : tokens.get(token.trim());
        if (u == null) {
            throw new ApiError(NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return u;
    }

    private JsonElement authVisitor(Req r) {
        String device = r.str("device_id");
        if (device == null || device.isBlank()) {
            throw new ApiError(400, "缺少参数 device_id");
        }
        synchronized (this) {
            return tokenJson(issueToken(visitor(device)));
        }
    }

    private JsonElement authWechat(Req r) {
        String code = r.need("code");
        // A WeChat login code is single-use and is exchanged with WeChat's servers for an openid.
        // Here any code is accepted any number of times, and the openid is a hash of the code, so
        // the same code always logs in the same user.
        String openId = "o" + sha256(code).substring(0, 27);
        synchronized (this) {
            User u = usersByOpenId.get(openId);
            if (u == null) {
                u = newUser();
                u.openId = openId;
                u.deviceId = r.str("device_id");
                u.nickname = "微信用户" + openId.substring(openId.length() - 4);
                usersByOpenId.put(openId, u);
            }
            return tokenJson(issueToken(u));
        }
    }

    private User visitor(String deviceId) {
        User u = usersByDevice.get(deviceId);
        if (u == null) {
            u = newUser();
            u.deviceId = deviceId;
            u.nickname = "游客" + u.id;
            usersByDevice.put(deviceId, u);
        }
        return u;
    }

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        u.points = data.get("initial_points").getAsInt();
        users.add(u);
        return u;
    }

    private String issueToken(User u) {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        tokens.put(token, u);
        return token;
    }

    private static JsonObject tokenJson(String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("expires_in", 30L * 86400);
        return o;
    }

    private JsonElement userInfo(Req r) {
        User u = auth(r);
        synchronized (this) {
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("nickname", u.nickname);
            o.addProperty("avatar", baseUrl + "gen/avatar/" + u.id + ".png");
            o.addProperty("points", u.points);
            return o;
        }
    }

    private JsonElement deleteUser(Req r) {
        User u = auth(r);
        synchronized (this) {
            tokens.values().removeIf(x -> x == u);
            usersByDevice.values().removeIf(x -> x == u);
            usersByOpenId.values().removeIf(x -> x == u);
            users.remove(u);
        }
        return new JsonPrimitive(true);
    }

    private boolean isMember(User u) {
        return u.vip != null && u.vip.expires > System.currentTimeMillis();
    }

    private JsonElement vip(Req r) {
        User u = auth(r);
        synchronized (this) {
            if (!isMember(u)) {
                return JsonNull.INSTANCE;
            }
            Vip v = u.vip;
            JsonObject o = new JsonObject();
            o.addProperty("expires_date", v.expires);
            o.addProperty("renewal_date", v.renewal);
            o.addProperty("status", v.status);
            o.addProperty("price", v.price);
            o.addProperty("type", v.type);
            o.addProperty("pay_type", v.payType);
            return o;
        }
    }

    private JsonElement unsign(Req r) {
        User u = auth(r);
        synchronized (this) {
            if (u.vip == null || u.vip.status != 1 || u.vip.type == 1) {
                throw new ApiError(400, "没有可解约的订阅");
            }
            u.vip.status = 3;
            u.vip.renewal = 0;
            return new JsonPrimitive(true);
        }
    }

    private JsonElement trades(Req r) {
        User u = auth(r);
        synchronized (this) {
            JsonArray a = new JsonArray();
            u.trades.forEach(a::add);
            return a;
        }
    }

    private void addUsage(User u, String name) {
        u.usageCounts.computeIfAbsent(name, k -> new int[1])[0]++;
        u.usageTimes.put(name, System.currentTimeMillis());
    }

    private JsonElement usages(Req r) {
        User u = auth(r);
        synchronized (this) {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, int[]> e : u.usageCounts.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("time", time(u.usageTimes.get(e.getKey())));
                o.addProperty("name", e.getKey());
                o.addProperty("count", e.getValue()[0]);
                a.add(o);
            }
            return a;
        }
    }

    private JsonElement usagePost(Req r) {
        User u = auth(r);
        String name = r.need("name");
        synchronized (this) {
            addUsage(u, name);
        }
        return new JsonPrimitive(true);
    }

    private static final Map<String, String> ACTION_NAMES = Map.of(
            "SuperResolution", "无损放大", "Enhance", "画质修复", "Compress", "图片压缩",
            "IDPhoto", "证件照", "Watermark", "隐形水印");

    /** Deducts the Pro cost of one task (member_point_cost or visitor_point_cost). */
    private JsonElement proReport(Req r) {
        User u = auth(r);
        String action = r.need("action_type");
        synchronized (this) {
            int cost = isMember(u) ? data.get("member_point_cost").getAsInt() : data.get("visitor_point_cost").getAsInt();
            if (u.points < cost) {
                throw new ApiError(NOT_ENOUGH_POINTS, "Pro卡点数不足");
            }
            u.points -= cost;
            addUsage(u, ACTION_NAMES.getOrDefault(action, action));
        }
        return new JsonPrimitive(true);
    }

    private JsonElement feedback(Req r) {
        User u = auth(r);
        String d = r.str("description");
        if (d == null || d.isBlank()) {
            throw new ApiError(400, "请填写反馈内容");
        }
        synchronized (this) {
            JsonObject o = r.json().deepCopy();
            o.addProperty("user_id", u.id);
            feedbacks.add(GSON.toJson(o));
        }
        return new JsonPrimitive(true);
    }

    private JsonElement messages(Req r) {
        User u = auth(r);
        synchronized (this) {
            JsonArray all = new JsonArray();
            JsonArray src = data.getAsJsonArray("messages");
            for (int i = src.size() - 1; i >= 0; i--) {
                JsonObject m = strip(src.get(i)).getAsJsonObject();
                m.addProperty("is_read", u.readMessages.contains(m.get("id").getAsInt()));
                all.add(m);
            }
            JsonObject page = page(all, r);
            for (JsonElement e : page.getAsJsonArray("list")) {
                u.readMessages.add(e.getAsJsonObject().get("id").getAsInt());
            }
            return page;
        }
    }

    private JsonElement unreadCount(Req r) {
        User u = auth(r);
        synchronized (this) {
            int n = 0;
            for (JsonElement e : data.getAsJsonArray("messages")) {
                if (!u.readMessages.contains(e.getAsJsonObject().get("id").getAsInt())) {
                    n++;
                }
            }
            return new JsonPrimitive(n);
        }
    }

    // =================================================================== catalogue data

    private JsonArray specList(String nameFilter) {
        JsonArray out = new JsonArray();
        String f = nameFilter == null ? null : nameFilter.trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : data.getAsJsonArray("specs")) {
            JsonObject s = e.getAsJsonObject();
            if (f != null && !s.get("name").getAsString().toLowerCase(Locale.ROOT).contains(f)) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "width_px", "height_px", "width_mm", "height_mm"}) {
                o.add(k, s.get(k));
            }
            out.add(o);
        }
        return out;
    }

    private JsonArray products(Req r) {
        int platform = r.intQuery("platform", 2);
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            boolean on = false;
            for (JsonElement pl : p.getAsJsonArray("_platforms")) {
                on |= pl.getAsInt() == platform;
            }
            if (on) {
                out.add(strip(p));
            }
        }
        return out;
    }

    private static final String[][] PIC_SIZES = {
            {"original", "0", "0"}, {"large2x", "0", "1300"}, {"large", "0", "650"}, {"medium", "0", "350"},
            {"small", "0", "130"}, {"portrait", "800", "1200"}, {"landscape", "1200", "627"}, {"tiny", "280", "200"}};

    private JsonArray backgrounds(String category) {
        JsonArray out = new JsonArray();
        JsonArray all = data.getAsJsonArray("backgrounds");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i).getAsJsonObject();
            if (category != null && !b.get("category").getAsString().equals(category)) {
                continue;
            }
            int id = b.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("width", b.get("width").getAsLong());
            o.addProperty("height", b.get("height").getAsLong());
            o.addProperty("url", baseUrl + "gen/bg/" + id + "/original.png");
            JsonObject src = new JsonObject();
            for (String[] s : PIC_SIZES) {
                src.addProperty(s[0], baseUrl + "gen/bg/" + id + "/" + s[0] + ".png");
            }
            o.add("src", src);
            out.add(o);
        }
        return out;
    }

    /** Pictures the stand-in draws itself: gen/avatar/<id>.png, gen/bg/<id>/<size>.png, gen/clothes/<code>.png. */
    private byte[] generate(String what) {
        return generated.computeIfAbsent(what, k -> {
            String[] parts = k.split("/");
            try {
                if (parts.length == 2 && parts[0].equals("avatar") && parts[1].endsWith(".png")) {
                    int id = Integer.parseInt(parts[1].substring(0, parts[1].length() - 4));
                    return Images.png(avatar(id));
                }
                if (parts.length == 3 && parts[0].equals("bg") && parts[2].endsWith(".png")) {
                    int id = Integer.parseInt(parts[1]);
                    String size = parts[2].substring(0, parts[2].length() - 4);
                    return Images.png(backgroundPicture(id, size));
                }
                if (parts.length == 2 && parts[0].equals("clothes") && parts[1].endsWith(".png")) {
                    JsonObject c = clothesByCode(parts[1].substring(0, parts[1].length() - 4));
                    return c == null ? null : Images.png(clothesPicture(c, 400, 300));
                }
            } catch (NumberFormatException e) {
                return null;
            }
            return null;
        });
    }

    private static BufferedImage avatar(int id) {
        int hue = (id * 73) % 360;
        int color = hsv(hue, 0.55, 0.85);
        BufferedImage img = Images.blank(128, 128, 0x00000000);
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) {
                double dx = x - 63.5;
                double dy = y - 63.5;
                if (dx * dx + dy * dy <= 64 * 64) {
                    // head and shoulders silhouette in white over the coloured disc
                    boolean head = (dx * dx + (y - 50) * (y - 50)) < 22 * 22;
                    boolean body = y > 80 && (dx * dx) / (44.0 * 44) + ((y - 124.0) * (y - 124.0)) / (44.0 * 44) < 1;
                    img.setRGB(x, y, head || body ? 0xffffffff : color);
                }
            }
        }
        return img;
    }

    private static int hsv(int h, double s, double v) {
        double c = v * s;
        double x = c * (1 - Math.abs((h / 60.0) % 2 - 1));
        double m = v - c;
        double r, g, b;
        if (h < 60) { r = c; g = x; b = 0; } else if (h < 120) { r = x; g = c; b = 0; } else if (h < 180) { r = 0; g = c; b = x; }
        else if (h < 240) { r = 0; g = x; b = c; } else if (h < 300) { r = x; g = 0; b = c; } else { r = c; g = 0; b = x; }
        return Images.argb(255, (int) ((r + m) * 255), (int) ((g + m) * 255), (int) ((b + m) * 255));
    }

    private BufferedImage backgroundPicture(int id, String size) {
        JsonObject b = null;
        for (JsonElement e : data.getAsJsonArray("backgrounds")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                b = e.getAsJsonObject();
            }
        }
        if (b == null) {
            throw new NumberFormatException("no background " + id);
        }
        int w0 = b.get("width").getAsInt();
        int h0 = b.get("height").getAsInt();
        int w = w0;
        int h = h0;
        boolean known = false;
        for (String[] s : PIC_SIZES) {
            if (s[0].equals(size)) {
                known = true;
                int sw = Integer.parseInt(s[1]);
                int sh = Integer.parseInt(s[2]);
                if (sw > 0) {
                    w = sw;
                    h = sh;
                } else if (sh > 0) {
                    h = Math.min(sh, h0 * 2);
                    w = (int) Math.round((double) w0 * h / h0);
                }
            }
        }
        if (!known) {
            throw new NumberFormatException("no size " + size);
        }
        return Images.gradient(w, h, Images.parseColor(b.get("_from").getAsString()),
                Images.parseColor(b.get("_to").getAsString()), b.get("_pattern").getAsString());
    }

    private JsonObject clothesByCode(String code) {
        for (JsonElement e : data.getAsJsonArray("clothes")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject clothesById(int id) {
        for (JsonElement e : data.getAsJsonArray("clothes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A jacket/shirt shape with a V neck (and a tie when the data names one), transparent elsewhere. */
    private static BufferedImage clothesPicture(JsonObject c, int w, int h) {
        int body = Images.parseColor(c.get("_color").getAsString());
        int shirt = Images.parseColor(c.get("_shirt").getAsString());
        JsonElement tieE = c.get("_tie");
        Integer tie = tieE == null || tieE.isJsonNull() ? null : Images.parseColor(tieE.getAsString());
        int edge = Images.mix(body, 0xff000000, 0.35);
        BufferedImage img = Images.blank(w, h, 0x00000000);
        for (int y = 0; y < h; y++) {
            double ny = y / (double) h;
            for (int x = 0; x < w; x++) {
                double nx = (x - w / 2.0) / (w / 2.0);
                double top = 0.08 + 0.42 * Math.pow(Math.abs(nx), 1.6);
                if (ny < top) {
                    continue;
                }
                double ax = Math.abs(nx);
                double vEdge = (ny - 0.02) * 0.42;
                int col = body;
                if (ny < 0.78 && ax < vEdge) {
                    col = shirt;
                    if (tie != null && ny > 0.14 && ax < 0.035 + (ny - 0.14) * 0.06) {
                        col = tie;
                    }
                } else if (ny < 0.78 && ax < vEdge + 0.025) {
                    col = edge;
                }
                if (ny - top < 0.015) {
                    col = edge;
                }
                img.setRGB(x, y, col);
            }
        }
        return img;
    }

    // =================================================================== storage

    private String urlOf(String key) {
        StringBuilder sb = new StringBuilder(baseUrl).append("oss");
        for (String seg : key.split("/")) {
            sb.append('/').append(URLEncoder.encode(seg, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return sb.toString();
    }

    private String store(String name, BufferedImage img) {
        return store(name, Images.png(img));
    }

    private String store(String name, byte[] png) {
        String key = BUCKET + "/" + name;
        objects.put(key, new Obj(png, null, "image/png"));
        return urlOf(key);
    }

    private String storeLazy(String name, Supplier<BufferedImage> img) {
        String key = BUCKET + "/" + name;
        objects.put(key, new Obj(null, () -> Images.png(img.get()), "image/png"));
        return urlOf(key);
    }

    /**
     * Unlike Alibaba Cloud OSS, this checks no request signature or STS token, so any PUT, GET or
     * DELETE on any key succeeds. A POST stores its raw body as the object instead of reading a
     * multipart form upload.
     */
    private void handleOss(HttpExchange ex, String method, String key, byte[] body) {
        switch (method) {
            case "PUT":
            case "POST":
                if (key.isEmpty() || !key.contains("/")) {
                    sendRaw(ex, 400, "text/plain", "object key must be <bucket>/<path>".getBytes(StandardCharsets.UTF_8), method);
                    return;
                }
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                objects.put(key, new Obj(body, null, type == null || type.isBlank() ? sniff(body) : type));
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                sendRaw(ex, 200, "text/plain", new byte[0], method);
                return;
            case "GET":
            case "HEAD": {
                Obj o = objects.get(key);
                if (o == null) {
                    sendRaw(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8), method);
                } else {
                    sendRaw(ex, 200, o.type, o.bytes(), method);
                }
                return;
            }
            case "DELETE":
                objects.remove(key);
                sendRaw(ex, 204, "text/plain", new byte[0], method);
                return;
            default:
                sendRaw(ex, 405, "text/plain", new byte[0], method);
        }
    }

    private static String sniff(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    /** Object key for a reference: full URL of this stand-in, "/oss/..", "<bucket>/..", or a path inside the bucket. */
    private String keyOf(String ref) {
        String s = ref.trim();
        if (s.startsWith("http://") || s.startsWith("https://")) {
            s = URI.create(s.replace(" ", "%20")).getPath();
        }
        s = stripSlash(s);
        if (s.startsWith("oss/")) {
            s = s.substring(4);
        }
        if (objects.containsKey(s)) {
            return s;
        }
        if (objects.containsKey(BUCKET + "/" + s)) {
            return BUCKET + "/" + s;
        }
        return null;
    }

    private byte[] resolve(String ref) {
        if (ref == null || ref.isBlank()) {
            throw new ApiError(400, "缺少图片地址");
        }
        String s = ref.trim();
        String path = s;
        if (s.startsWith("http://") || s.startsWith("https://")) {
            path = URI.create(s.replace(" ", "%20")).getPath();
        }
        path = stripSlash(path);
        if (path.startsWith("gen/")) {
            byte[] g = generate(path.substring(4));
            if (g != null) {
                return g;
            }
        }
        String key = keyOf(s);
        if (key == null) {
            throw new ApiError(404, "图片不存在: " + ref);
        }
        return objects.get(key).bytes();
    }

    private BufferedImage image(String ref) {
        byte[] b = resolve(ref);
        try {
            return Images.read(b);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "无法识别的图片: " + ref);
        }
    }

    private JsonElement ossToken(Req r) {
        User u = auth(r);
        JsonObject o = new JsonObject();
        o.addProperty("endpoint", baseUrl + "oss/");
        o.addProperty("bucket", BUCKET);
        o.addProperty("dir", "upload/" + u.id);
        o.addProperty("access_key_id", "STS.standin" + u.id);
        o.addProperty("access_key_secret", sha256("secret" + u.id).substring(0, 30));
        o.addProperty("security_token", sha256("sts" + u.id + System.nanoTime()));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The expiration is only reported. handleOss never checks it, or the key id, secret and
        // security token above, whereas OSS rejects expired or unknown STS credentials.
        o.addProperty("expiration", f.format(new Date(System.currentTimeMillis() + 3600_000L)));
        return o;
    }

    // =================================================================== billing

    private JsonObject product(int id) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement createOrder(Req r) {
        User u = auth(r);
        JsonElement pid = r.json().get("product_id");
        if (pid == null || pid.isJsonNull()) {
            throw new ApiError(400, "缺少参数 product_id");
        }
        int id;
        try {
            id = pid.getAsInt();
        } catch (RuntimeException e) {
            throw new ApiError(400, "product_id 不是整数");
        }
        JsonObject p = product(id);
        if (p == null) {
            throw new ApiError(404, "商品不存在: " + id);
        }
        synchronized (this) {
            OrderRec o = new OrderRec();
            o.orderNo = "SI" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                    + String.format(Locale.ROOT, "%04d", seq.getAndIncrement() % 10000);
            o.productId = id;
            o.product = p;
            o.user = u;
            orders.put(o.orderNo, o);
            JsonObject out = new JsonObject();
            out.addProperty("order_no", o.orderNo);
            return out;
        }
    }

    private OrderRec ownOrder(User u, String orderNo) {
        synchronized (this) {
            OrderRec o = orders.get(orderNo);
            if (o == null) {
                throw new ApiError(404, "订单不存在: " + orderNo);
            }
            if (o.user != u) {
                throw new ApiError(403, "不是本人的订单");
            }
            return o;
        }
    }

    /** An Alipay-style order string for the order (signed with a SHA-256 over the other fields). */
    private JsonElement aliOrderString(Req r, boolean sign) {
        User u = auth(r);
        OrderRec o = ownOrder(u, r.need("order_no"));
        if (o.paid) {
            throw new ApiError(400, "订单已支付");
        }
        o.channel = sign ? "alipay-sign" : "alipay";
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", o.orderNo);
        biz.addProperty("total_amount", o.product.get("price").getAsString());
        biz.addProperty("subject", o.product.get("name").getAsString());
        if (sign) {
            biz.addProperty("personal_product_code", "CYCLE_PAY_AUTH_P");
            biz.addProperty("period_type", o.product.get("period_type").getAsInt());
            biz.addProperty("first_amount", String.format(Locale.ROOT, "%.2f",
                    Double.parseDouble(o.product.get("price").getAsString()) * o.product.get("first_buy_discount").getAsFloat()));
        } else {
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        }
        String unsigned = "app_id=standin&biz_content=" + URLEncoder.encode(GSON.toJson(biz), StandardCharsets.UTF_8)
                + "&charset=utf-8&method=" + (sign ? "alipay.user.agreement.page.sign" : "alipay.trade.app.pay")
                + "&sign_type=RSA2&timestamp=" + URLEncoder.encode(time(System.currentTimeMillis()), StandardCharsets.UTF_8)
                + "&version=1.0";
        // Alipay expects sign to be a Base64 RSA signature made with the merchant's private key,
        // as sign_type=RSA2 announces. Here it is the hex SHA-256 digest of the unsigned string,
        // made with no key, which no Alipay server would verify.
        return new JsonPrimitive(unsigned + "&sign=" + sha256(unsigned));
    }

    private JsonElement wechatPay(Req r) {
        User u = auth(r);
        OrderRec o = ownOrder(u, r.need("order_no"));
        o.channel = "wechat";
        JsonObject w = new JsonObject();
        w.addProperty("appid", "wx-standin");
        w.addProperty("partnerid", "standin");
        // WeChat Pay issues a prepayid through its unified-order call; here it is made locally
        // from a hash of the order number, without contacting WeChat.
        w.addProperty("prepayid", "wx" + sha256(o.orderNo).substring(0, 28));
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("noncestr", sha256(o.orderNo + System.nanoTime()).substring(0, 32));
        w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay's app sign is an MD5 or HMAC-SHA256 over the ASCII-sorted key=value pairs
        // plus the merchant key. This one is the first 32 hex digits of a SHA-256 over the JSON
        // text, uppercased, with no key.
        w.addProperty("sign", sha256(GSON.toJson(w)).substring(0, 32).toUpperCase(Locale.ROOT));
        return w;
    }

    private JsonElement payStatus(Req r) {
        User u = auth(r);
        String no = r.query.get("order_no");
        if (no == null || no.isBlank()) {
            throw new ApiError(400, "缺少参数 order_no");
        }
        OrderRec o = ownOrder(u, no);
        synchronized (this) {
            // Neither aliOrderString nor wechatPay reaches a payment service, so paid becomes true
            // only after markOrderPaid is called from Java.
            return new JsonPrimitive(o.paid);
        }
    }

    // =================================================================== image tasks

    private String resultName(String kind) {
        return "result/" + seq.getAndIncrement() + "_" + kind + ".png";
    }

    private JsonElement segment(Req r) {
        auth(r);
        String type = r.str("segment_type");
        type = type == null ? "GenericSegment" : type;
        BufferedImage img = image(r.need("image_url"));
        if (Math.max(img.getWidth(), img.getHeight()) > 2048) {
            img = Images.scaleBy(img, 1, 2048);
        }
        int w = img.getWidth();
        int h = img.getHeight();
        float[] mask = Images.segmentMask(img);
        if ("SkySegment".equals(type)) {
            for (int i = 0; i < mask.length; i++) {
                mask[i] = 1f - mask[i];
            }
        }
        int[] box = Images.bbox(mask, w, h);
        if (box != null && (type.equals("HeadSegment") || type.equals("HairSegment") || type.equals("FaceSegment"))) {
            // keep the top part of the subject (head)
            int cut = box[1] + Math.max(1, (int) (box[3] * 0.4));
            for (int i = cut * w; i < mask.length; i++) {
                mask[i] = 0f;
            }
        }
        if (Images.coverage(mask) < 0.001) {
            throw new ApiError(400, "未识别到主体");
        }
        JsonArray out = new JsonArray();
        out.add(store(resultName("segment"), Images.applyMask(img, mask)));
        List<boolean[]> comps = Images.components(mask, w, h, Math.max(16, w * h / 50));
        if (comps.size() > 1) {
            for (int c = 0; c < Math.min(4, comps.size()); c++) {
                float[] m = mask.clone();
                boolean[] in = comps.get(c);
                for (int i = 0; i < m.length; i++) {
                    if (!in[i]) {
                        m[i] = 0f;
                    }
                }
                out.add(store(resultName("segment_part" + (c + 1)), Images.applyMask(img, m)));
            }
        }
        return out;
    }

    private JsonElement superResolution(Req r) {
        auth(r);
        BufferedImage img = image(r.need("image_url"));
        return new JsonPrimitive(store(resultName("super"), Images.scaleBy(img, 2, 4096)));
    }

    /** Rescales by bg_scale (1..4, else 2); with use_face=1 also sharpens by face_sigma. Answers a task id. */
    private JsonElement enhance(Req r) {
        auth(r);
        BufferedImage img = image(r.need("image_url"));
        JsonElement s = r.json().get("bg_scale");
        int scale = s == null || s.isJsonNull() ? 2 : s.getAsInt();
        if (scale < 1 || scale > 4) {
            scale = 2;
        }
        BufferedImage out = Images.scaleBy(img, scale, 4096);
        JsonElement uf = r.json().get("use_face");
        if (uf != null && !uf.isJsonNull() && uf.getAsInt() == 1) {
            JsonElement fs = r.json().get("face_sigma");
            double amount = Math.max(0, Math.min(3, fs == null || fs.isJsonNull() ? 1 : fs.getAsDouble())) * 0.5;
            out = sharpen(out, amount);
        }
        String url = store(resultName("enhance"), out);
        synchronized (this) {
            String task = "enh-" + seq.getAndIncrement();
            enhanceTasks.put(task, url);
            return new JsonPrimitive(task);
        }
    }

    private static BufferedImage sharpen(BufferedImage img, double amount) {
        BufferedImage blurred = Images.copy(img);
        Images.blur(blurred, 0, 0, img.getWidth(), img.getHeight(), 1);
        BufferedImage out = Images.copy(img);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y);
                int bl = blurred.getRGB(x, y);
                out.setRGB(x, y, Images.argb(Images.a(c),
                        (int) Math.round(Images.r(c) + amount * (Images.r(c) - Images.r(bl))),
                        (int) Math.round(Images.g(c) + amount * (Images.g(c) - Images.g(bl))),
                        (int) Math.round(Images.b(c) + amount * (Images.b(c) - Images.b(bl)))));
            }
        }
        return out;
    }

    private JsonElement enhanceResult(Req r) {
        auth(r);
        String task = r.query.get("task_id");
        synchronized (this) {
            String url = task == null ? null : enhanceTasks.get(task);
            if (url == null) {
                throw new ApiError(404, "任务不存在: " + task);
            }
            return new JsonPrimitive(url);
        }
    }

    private static final String TEXT_MAGIC = "SWM1";
    private static final String PIC_MAGIC = "SPW1";

    /** Hides the text in the blue channel's lowest bits and in a PNG iTXt chunk. */
    private JsonElement textAdd(Req r) {
        auth(r);
        String text = r.need("text");
        BufferedImage img = Images.copy(image(r.need("image_url")));
        if (!Images.embedBits(img, TEXT_MAGIC, text.getBytes(StandardCharsets.UTF_8), 0)) {
            throw new ApiError(400, "图片太小，无法写入水印");
        }
        return new JsonPrimitive(store(resultName("text_watermark"), Images.png(img, text)));
    }

    /** Reads the hidden text back and answers the URL of a picture showing it (the text is also in its iTXt chunk). */
    private JsonElement textExtract(Req r) {
        auth(r);
        String ref = r.query.get("image_url");
        byte[] bytes = resolve(ref);
        BufferedImage img;
        try {
            img = Images.read(bytes);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "无法识别的图片: " + ref);
        }
        byte[] hidden = Images.extractBits(img, TEXT_MAGIC, 0);
        String text = hidden != null ? new String(hidden, StandardCharsets.UTF_8) : Images.pngText(bytes);
        String shown = text == null ? "NO WATERMARK FOUND" : text;
        BufferedImage pic = Images.renderText(shown, 4, 24, 0xff202020, 0xffffffff);
        return new JsonPrimitive(store(resultName("text_extract"), Images.png(pic, text == null ? "" : text)));
    }

    /** Draws the logo (scaled into a quarter-size box at the bottom right, 35 % opacity) and records the box in the green bits. */
    private JsonElement picAdd(Req r) {
        auth(r);
        BufferedImage img = Images.copy(image(r.need("image_url")));
        BufferedImage logo = image(r.need("logo_url"));
        int w = img.getWidth();
        int h = img.getHeight();
        int boxW = Math.max(1, w / 4);
        int boxH = Math.max(1, h / 4);
        double f = Math.min((double) boxW / logo.getWidth(), (double) boxH / logo.getHeight());
        int lw = Math.max(1, (int) Math.round(logo.getWidth() * f));
        int lh = Math.max(1, (int) Math.round(logo.getHeight() * f));
        int margin = Math.max(1, Math.min(w, h) / 40);
        int x = Math.max(0, w - lw - margin);
        int y = Math.max(0, h - lh - margin);
        Images.draw(img, logo, x, y, lw, lh, 0.35);
        byte[] rect = GSON.toJson(new int[]{x, y, lw, lh}).getBytes(StandardCharsets.UTF_8);
        Images.embedBits(img, PIC_MAGIC, rect, 8);
        return new JsonPrimitive(store(resultName("pic_watermark"), img));
    }

    private static int[] picRect(BufferedImage img) {
        byte[] b = Images.extractBits(img, PIC_MAGIC, 8);
        if (b != null) {
            try {
                int[] r = GSON.fromJson(new String(b, StandardCharsets.UTF_8), int[].class);
                if (r != null && r.length == 4) {
                    return r;
                }
            } catch (RuntimeException ignored) {
                // fall through to the default corner
            }
        }
        return null;
    }

    /** Crops the logo box (recorded, else the bottom-right quarter box) and stretches its contrast. */
    private JsonElement picExtract(Req r) {
        auth(r);
        BufferedImage img = image(r.query.get("image_url"));
        int[] rect = picRect(img);
        if (rect == null) {
            int w = img.getWidth();
            int h = img.getHeight();
            int margin = Math.max(1, Math.min(w, h) / 40);
            rect = new int[]{w - w / 4 - margin, h - h / 4 - margin, w / 4, h / 4};
        }
        BufferedImage crop = Images.stretch(Images.crop(img, rect[0], rect[1], rect[2], rect[3]));
        return new JsonPrimitive(store(resultName("pic_extract"), Images.scaleBy(crop, 2, 1024)));
    }

    /** Blurs the recorded logo box, else the bottom-right corner strip (30 % x 12 %). */
    private JsonElement removeWatermark(Req r) {
        auth(r);
        BufferedImage img = Images.copy(image(r.need("image_url")));
        int w = img.getWidth();
        int h = img.getHeight();
        int[] rect = picRect(img);
        if (rect == null) {
            int rw = Math.max(1, (int) (w * 0.3));
            int rh = Math.max(1, (int) (h * 0.12));
            rect = new int[]{w - rw, h - rh, rw, rh};
        }
        Images.blur(img, rect[0], rect[1], rect[2], rect[3], Math.max(3, Math.min(w, h) / 60));
        return new JsonPrimitive(store(resultName("unmarked"), img));
    }

    // =================================================================== ID photos

    private static final class SpecColour {
        JsonObject spec;
        int w;
        int h;
        int color;
        String code;
        int specId;
        boolean print;
    }

    private SpecColour specColour(int specId) {
        for (JsonElement e : data.getAsJsonArray("specs")) {
            JsonObject s = e.getAsJsonObject();
            for (JsonElement c : s.getAsJsonArray("background_color")) {
                JsonObject bc = c.getAsJsonObject();
                if (bc.get("spec_id").getAsInt() == specId) {
                    SpecColour sc = new SpecColour();
                    sc.spec = s;
                    sc.w = s.get("width_px").getAsInt();
                    sc.h = s.get("height_px").getAsInt();
                    sc.color = 0xff000000 | bc.get("start_color").getAsInt();
                    sc.code = bc.get("code").getAsString();
                    sc.specId = specId;
                    sc.print = s.get("is_print").getAsBoolean();
                    return sc;
                }
            }
        }
        throw new ApiError(404, "规格不存在: spec_id " + specId);
    }

    private JsonElement makeIdPhoto(Req r) {
        User u = auth(r);
        JsonElement fe = r.json().get("filename");
        if (fe == null || !fe.isJsonArray() || fe.getAsJsonArray().size() == 0) {
            throw new ApiError(400, "缺少参数 filename");
        }
        JsonElement ce = r.json().get("clothes_id");
        Integer clothesId = ce == null || ce.isJsonNull() ? null : ce.getAsInt();
        JsonObject clothes = null;
        if (clothesId != null) {
            clothes = clothesById(clothesId);
            if (clothes == null) {
                throw new ApiError(404, "服装不存在: " + clothesId);
            }
        }
        JsonArray out = new JsonArray();
        List<PhotoRec> finals = new ArrayList<>();
        List<Integer> finalPos = new ArrayList<>();
        for (JsonElement e : fe.getAsJsonArray()) {
            String name = e.getAsString();
            if (name.startsWith("make?")) {
                out.add(preview(parseQuery(name.substring(5))));
            } else {
                PhotoRec rec;
                synchronized (this) {
                    rec = photos.get(name);
                }
                if (rec == null) {
                    throw new ApiError(404, "证件照文件不存在: " + name);
                }
                finals.add(rec);
                finalPos.add(out.size());
                out.add(JsonNull.INSTANCE);
            }
        }
        if (!finals.isEmpty()) {
            JsonObject cfg = data.getAsJsonObject("pro_config").getAsJsonObject("id_photo");
            boolean clothed = clothes != null;
            for (PhotoRec p : finals) {
                clothed |= p.clothesCode != null;
            }
            Set<String> colours = new HashSet<>();
            for (PhotoRec p : finals) {
                colours.add(p.code);
            }
            int cost = cfg.get("point").getAsInt() + (clothed ? cfg.get("clothes_point").getAsInt() : 0)
                    + cfg.get("add_color_point").getAsInt() * Math.max(0, colours.size() - 1);
            synchronized (this) {
                if (!isMember(u)) {
                    cost *= 2;
                }
                if (u.points < cost) {
                    throw new ApiError(NOT_ENOUGH_POINTS, "Pro卡点数不足");
                }
                u.points -= cost;
                addUsage(u, "证件照");
            }
            for (int i = 0; i < finals.size(); i++) {
                PhotoRec p = finals.get(i);
                String url;
                if (clothes != null && p.clothesCode == null) {
                    BufferedImage img = Images.read(objects.get(p.key).bytes());
                    dress(img, clothes);
                    url = store(stripBucket(p.key).replace(".png", "_c" + clothesId + ".png"), img);
                } else {
                    url = urlOf(p.key);
                }
                out.set(finalPos.get(i), new JsonPrimitive(url));
            }
        }
        return out;
    }

    private static String stripBucket(String key) {
        return key.startsWith(BUCKET + "/") ? key.substring(BUCKET.length() + 1) : key;
    }

    /** Computes one preview and answers the JSON text of the bean that kind asks for. */
    private JsonElement preview(Map<String, String> q) {
        String kind = q.getOrDefault("kind", "photo");
        int specId;
        try {
            specId = Integer.parseInt(q.getOrDefault("spec_id", ""));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "缺少参数 spec_id");
        }
        SpecColour sc = specColour(specId);
        String source = q.get("source");
        String sourceKey = keyOf(source == null ? "" : source);
        BufferedImage src = image(source);
        if (Math.max(src.getWidth(), src.getHeight()) > 1200) {
            // the photo is at most a few hundred pixels; a smaller source keeps the work small
            src = Images.scaleBy(src, 1, 1200);
        }
        if (sourceKey == null) {
            sourceKey = source;
        }
        JsonObject clothes = null;
        String clothesCode = q.get("clothes");
        if (clothesCode != null && !clothesCode.isBlank()) {
            clothes = clothesByCode(clothesCode);
            if (clothes == null) {
                throw new ApiError(404, "服装不存在: " + clothesCode);
            }
        } else {
            clothesCode = null;
        }
        if ("clothes".equals(kind) && clothes == null) {
            throw new ApiError(400, "缺少参数 clothes");
        }
        boolean check = "1".equals(q.get("check")) || "true".equals(q.get("check"));
        double skinsoft = num(q.get("skinsoft"));
        double skinwhite = num(q.get("skinwhite"));

        float[] mask = Images.segmentMask(src);
        if (check && Images.coverage(mask) < 0.01) {
            throw new ApiError(400, "未检测到人像，请重新拍摄");
        }
        int[] box = Images.bbox(mask, src.getWidth(), src.getHeight());
        BufferedImage cut = Images.applyMask(src, mask);
        BufferedImage framed = frame(cut, box, sc.w, sc.h);
        beautify(framed, skinsoft, skinwhite);
        BufferedImage photo = Images.blank(sc.w, sc.h, sc.color);
        Images.draw(photo, framed, 0, 0, sc.w, sc.h, 1.0);
        if (clothes != null) {
            dress(photo, clothes);
        }
        int n = seq.getAndIncrement();
        String base = clothes != null ? "idphoto/" + n + "_" + clothesCode + "_" + sc.code : "idphoto/" + n + "_" + sc.code + "3";
        PhotoRec rec = new PhotoRec();
        rec.key = BUCKET + "/" + base + ".png";
        rec.code = sc.code;
        rec.specId = specId;
        rec.clothesCode = clothesCode;
        rec.sourceKey = sourceKey;
        store(base + ".png", photo);
        BufferedImage marked = Images.sampleMark(photo);
        String wmUrl = store(base + "_wm.png", marked);
        int[] sheet = sheetLayout(sc.w, sc.h);
        final BufferedImage finalPhoto = photo;
        storeLazy(base + "_print.png", () -> printSheet(finalPhoto, sheet));
        String printWmUrl = storeLazy(base + "_print_wm.png", () -> Images.sampleMark(printSheet(finalPhoto, sheet)));
        synchronized (this) {
            photos.put(base, rec);
        }
        JsonObject o = new JsonObject();
        switch (kind) {
            case "clothes": {
                String bigUrl = storeLazy(base + "_big_wm.png", () -> Images.sampleMark(Images.scale(finalPhoto, sc.w * 2, sc.h * 2)));
                o.addProperty("code", OK);
                o.add("final_pic_name", array(base));
                o.addProperty("origin_pic_name", sourceKey);
                o.add("print_pic_name", array(base + "_print"));
                o.add("print_wm_pic_url", array(printWmUrl));
                o.add("wm_pic_url", array(wmUrl));
                o.addProperty("source_file", sourceKey);
                o.addProperty("big_pic_wm_url", bigUrl);
                o.addProperty("one_sheet_num", sheet[0] * sheet[1]);
                break;
            }
            case "beauty": {
                JsonObject face = new JsonObject();
                face.addProperty("width", sc.w);
                face.addProperty("height", sc.h);
                float[] m2 = Images.segmentMask(framed);
                int[] fb = Images.bbox(m2, sc.w, sc.h);
                JsonArray fa = new JsonArray();
                if (fb != null) {
                    // the head: top 45 % of the subject, narrowed to the middle 60 %
                    fa.add(fb[0] + (int) (fb[2] * 0.2));
                    fa.add(fb[1]);
                    fa.add((int) (fb[2] * 0.6));
                    fa.add((int) (fb[3] * 0.45));
                }
                face.add("face", fa);
                o.addProperty("source_file", sourceKey);
                o.addProperty("img_wm_url", wmUrl);
                o.addProperty("beauty_intermediate_result",
                        Base64.getEncoder().encodeToString(GSON.toJson(face).getBytes(StandardCharsets.UTF_8)));
                o.addProperty("file_name", base);
                break;
            }
            case "photo":
                o.addProperty("check", check ? 1 : 0);
                o.add("file_name_wm", array(base + "_wm"));
                o.add("file_name", array(base));
                o.add("file_name_print", array(base + "_print"));
                o.add("img_wm_url_list", array(wmUrl));
                o.add("print_wm_url_list", array(printWmUrl));
                JsonArray size = new JsonArray();
                size.add(sc.w);
                size.add(sc.h);
                o.add("size", size);
                o.addProperty("source_file", sourceKey);
                o.addProperty("is_print", sc.print ? 1 : 0);
                o.addProperty("one_sheet_num", sheet[0] * sheet[1]);
                break;
            default:
                throw new ApiError(400, "未知的 kind: " + kind);
        }
        return new JsonPrimitive(GSON.toJson(o));
    }

    private static double num(String s) {
        if (s == null || s.isBlank()) {
            return 0;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray array(String... items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(s);
        }
        return a;
    }

    /**
     * Crops the cut-out around the subject's bounding box to the aspect w:h (subject centred,
     * head about 8 % below the top) and scales it to w x h. Without a subject, a centre crop.
     */
    private static BufferedImage frame(BufferedImage cut, int[] box, int w, int h) {
        if (box == null) {
            return Images.cover(cut, w, h);
        }
        int sw = cut.getWidth();
        int sh = cut.getHeight();
        double aspect = (double) w / h;
        double ch = Math.min(sh, box[3] * 1.15);
        double cw = ch * aspect;
        if (cw < box[2] * 1.1) {
            cw = Math.min(sw, box[2] * 1.1);
            ch = cw / aspect;
        }
        if (cw > sw) {
            cw = sw;
            ch = cw / aspect;
        }
        if (ch > sh) {
            ch = sh;
            cw = ch * aspect;
        }
        double cx = box[0] + box[2] / 2.0;
        int x = (int) Math.round(Math.max(0, Math.min(sw - cw, cx - cw / 2)));
        int y = (int) Math.round(Math.max(0, Math.min(sh - ch, box[1] - ch * 0.08)));
        return Images.scale(Images.crop(cut, x, y, (int) Math.round(cw), (int) Math.round(ch)), w, h);
    }

    /** skinwhite lifts the subject's colours towards white; skinsoft blends in a blurred copy. Both 0..10. */
    private static void beautify(BufferedImage img, double skinsoft, double skinwhite) {
        if (skinsoft <= 0 && skinwhite <= 0) {
            return;
        }
        BufferedImage blurred = null;
        if (skinsoft > 0) {
            blurred = Images.copy(img);
            Images.blur(blurred, 0, 0, img.getWidth(), img.getHeight(), 2);
        }
        double kw = Math.min(1, skinwhite * 0.04);
        double ks = Math.min(1, skinsoft * 0.08);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y);
                if (Images.a(c) == 0) {
                    continue;
                }
                if (blurred != null) {
                    int m = Images.mix(c, blurred.getRGB(x, y), ks);
                    c = (c & 0xff000000) | (m & 0x00ffffff);
                }
                if (kw > 0) {
                    c = Images.argb(Images.a(c), (int) (Images.r(c) + (255 - Images.r(c)) * kw),
                            (int) (Images.g(c) + (255 - Images.g(c)) * kw), (int) (Images.b(c) + (255 - Images.b(c)) * kw));
                }
                img.setRGB(x, y, c);
            }
        }
    }

    /** Lays the clothes picture over the lower 40 % of the photo, full width. */
    private static void dress(BufferedImage photo, JsonObject clothes) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        int ch = (int) Math.round(h * 0.4);
        Images.draw(photo, clothesPicture(clothes, w, ch), 0, h - ch, w, ch, 1.0);
    }

    /** {columns, rows} of photos on a 6-inch sheet (1800 x 1200 at 300 ppi) with 24 px gaps. */
    private static int[] sheetLayout(int w, int h) {
        int gap = 24;
        return new int[]{Math.max(1, (1800 - gap) / (w + gap)), Math.max(1, (1200 - gap) / (h + gap))};
    }

    private static BufferedImage printSheet(BufferedImage photo, int[] layout) {
        BufferedImage sheet = Images.blank(1800, 1200, 0xffffffff);
        int gap = 24;
        int w = photo.getWidth();
        int h = photo.getHeight();
        int x0 = (1800 - layout[0] * (w + gap) + gap) / 2;
        int y0 = (1200 - layout[1] * (h + gap) + gap) / 2;
        for (int r = 0; r < layout[1]; r++) {
            for (int c = 0; c < layout[0]; c++) {
                int x = x0 + c * (w + gap);
                int y = y0 + r * (h + gap);
                Images.draw(sheet, photo, x, y, w, h, 1.0);
                // cut marks: a light grey frame one pixel outside the photo
                for (int i = -1; i <= w; i++) {
                    setIf(sheet, x + i, y - 1, 0xffcccccc);
                    setIf(sheet, x + i, y + h, 0xffcccccc);
                }
                for (int j = -1; j <= h; j++) {
                    setIf(sheet, x - 1, y + j, 0xffcccccc);
                    setIf(sheet, x + w, y + j, 0xffcccccc);
                }
            }
        }
        return sheet;
    }

    private static void setIf(BufferedImage img, int x, int y, int c) {
        if (x >= 0 && y >= 0 && x < img.getWidth() && y < img.getHeight()) {
            img.setRGB(x, y, c);
        }
    }

    // =================================================================== helpers

    private static JsonObject loadData() {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IllegalStateException("backend/data.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A deep copy without the keys that start with "_" (data-file internals). */
    private static JsonElement strip(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().startsWith("_")) {
                    o.add(en.getKey(), strip(en.getValue()));
                }
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(strip(x));
            }
            return a;
        }
        return e.deepCopy();
    }

    private static JsonArray strip(JsonArray a) {
        return strip((JsonElement) a).getAsJsonArray();
    }

    private static String stripSlash(String s) {
        String p = s == null ? "" : s;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private static String time(Long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis == null ? 0 : millis));
    }

    private static String sha256(String s) {
        return hex("SHA-256", s.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] b) {
        return hex("MD5", b);
    }

    private static String hex(String alg, byte[] b) {
        try {
            byte[] d = MessageDigest.getInstance(alg).digest(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
