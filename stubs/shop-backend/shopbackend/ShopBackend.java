/*
 * Stand-in for the shop's API server, which can't be had: a small HTTP server on localhost that
 * answers the app's calls from its own data file (stubs/shop-backend/data.json: catalogue,
 * categories, home modules, hot words, countries, language patches, login settings). Replies use the
 * app's envelope {"ret": 200, "msg": ..., "data": ...}. Start it with start(port), or run main;
 * point the app at baseUrl() through its host setting (AppContext's base url).
 */
package shopbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopBackend {

    public static final String DEFAULT_DATA = "stubs/shop-backend/data.json";
    private static final int PAGE_SIZE = 10;
    /** The request's body as sent, for the calls that take a file (the exchange's attribute). */
    static final String RAW_BODY = "rawBody";

    private final HttpServer server;
    private final JsonObject data;
    private final byte[] image;
    /** Each part's calls, asked in turn for a path that this class does not answer itself. */
    private final List<Calls> parts = new ArrayList<>();

    private ShopBackend(HttpServer server, JsonObject data, byte[] image) {
        this.server = server;
        this.data = data;
        this.image = image;
        // Each part's calls, one line a part: parts.add(new XxxCalls(this));
        parts.add(new CartCalls(this));
        parts.add(new ChatCalls(this));
        parts.add(new DetailCalls(this));
        parts.add(new WebCalls(this));
        parts.add(new ComponentCalls(this));
        parts.add(new HomeCalls(this));
        parts.add(new UserCalls(this));
        parts.add(new CommonCalls(this));
        parts.add(new GoodsCalls(this));
        parts.add(new ConfigCalls(this));
        parts.add(new TelemetryCalls(this));
        parts.add(new DiagnosisCalls(this));
    }

    /** The data file's contents, which the parts' calls read and change. */
    public JsonObject data() {
        return data;
    }

    /** Starts the server on localhost (port 0 picks a free one) with the given data file. */
    public static ShopBackend start(int port, File dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        File png = new File(dataFile.getParentFile(), "placeholder.png");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        ShopBackend backend = new ShopBackend(server, JsonParser.parseString(text).getAsJsonObject(),
                Files.readAllBytes(png.toPath()));
        server.createContext("/", backend::handle);
        server.start();
        return backend;
    }

    public static ShopBackend start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA));
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("shop backend at " + backend.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", image);
                return;
            }
            JsonObject body = readBody(exchange);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonElement reply = answer(path, body, query, exchange);
            if (exchange.getResponseCode() != -1) return; // a page or a file, sent by the call itself
            if (reply == null) {
                reply(exchange, 404, "no such call: " + path, null);
            } else {
                reply(exchange, 200, "success", inSiteCurrency(reply, exchange));
            }
        } catch (Refused e) {
            reply(exchange, e.ret, e.getMessage(), e.data);
        } catch (RuntimeException e) {
            reply(exchange, 500, String.valueOf(e), null);
        }
    }

    /** The data of each call; null for a path this server does not serve. */
    private JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        switch (path) {
            case "/n/api/buyer/guide/user/index/preLoading": {
                JsonObject out = new JsonObject();
                out.addProperty("time", System.currentTimeMillis());
                out.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                return out;
            }
            case "/n/api/buyer/basic/login/initConfig":
                return data.get("loginConfig");
            case "/api/v1/shop/country/inform": {
                JsonElement country = data.getAsJsonObject("countries").get(String.valueOf(query.get("countryCode")));
                if (country == null) throw new IllegalArgumentException("unknown country " + query.get("countryCode"));
                return country;
            }
            case "/n/api/buyer/app/lang/patches":
                return langPatches(body);
            case "/n/api/buyer/sr/item/shadeWord":
                return shadeWord();
            case "/n/api/buyer/sr/hotword/list/v2": {
                JsonObject out = new JsonObject();
                out.add("alg", hotWords("alg"));
                out.add("trend", hotWords("trend"));
                return out;
            }
            case "/n/api/buyer/guide/user/brand-category/categoryList": {
                JsonObject out = new JsonObject();
                out.add("categoryList", resolve(data.get("categories")));
                out.add("brandPromotionCategoryList", new JsonArray());
                return out;
            }
            default:
                for (Calls part : parts) {
                    JsonElement reply = part.answer(path, body, query, exchange);
                    if (reply != null) return reply;
                }
                return null;
        }
    }

    /** The patches whose version is newer than the one the app holds for that language. */
    private JsonElement langPatches(JsonObject body) {
        JsonObject held = body.has("langVersion") ? body.getAsJsonObject("langVersion") : new JsonObject();
        JsonArray patches = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("langPatches")) {
            JsonObject patch = e.getAsJsonObject();
            JsonElement mine = held.get(patch.get("lang").getAsString());
            if (mine == null || compareVersions(patch.get("version").getAsString(), mine.getAsString()) > 0) {
                patches.add(resolve(patch));
            }
        }
        JsonObject out = new JsonObject();
        out.add("langPatches", patches);
        return out;
    }

    private JsonElement shadeWord() {
        JsonArray words = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("hotWords")) {
            JsonObject word = new JsonObject();
            word.addProperty("word", e.getAsJsonObject().get("hotWord").getAsString());
            word.addProperty("type", e.getAsJsonObject().get("wordType").getAsString());
            words.add(word);
        }
        JsonObject out = new JsonObject();
        out.add("recommendWord", words);
        out.addProperty("defaultWord", words.size() > 0 ? words.get(0).getAsJsonObject().get("word").getAsString() : "");
        return out;
    }

    /** The hot words of one type: "alg" (top searches) or "trend" (trending). */
    private JsonArray hotWords(String type) {
        JsonArray words = new JsonArray();
        for (JsonElement e : resolve(data.get("hotWords")).getAsJsonArray()) {
            if (type.equals(e.getAsJsonObject().get("wordType").getAsString())) words.add(e);
        }
        return words;
    }

    JsonObject goods(int goodsId) {
        for (JsonElement e : data.getAsJsonArray("catalogue")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) return resolve(e).getAsJsonObject();
        }
        return null;
    }

    JsonArray slice(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) out.add(resolve(all.get(i)));
        return out;
    }

    /** A pound amount in a reply ("£29.90"), or "£" alone before an amount that follows it. */
    private static final Pattern POUNDS = Pattern.compile("\u00a3(\\d+(\\.\\d+)?)?");

    /**
     * The reply in the currency of the site that asks (its calls' x-biz-site-code, e.g. renvovia_BR):
     * the catalogue's amounts are in pounds ("£29.90", or "£" alone before an amount); the data
     * file's countries give each site's symbol and its rate to the pound. A site without a rate is
     * answered in pounds.
     */
    private JsonElement inSiteCurrency(JsonElement reply, HttpExchange exchange) {
        String site = String.valueOf(exchange.getRequestHeaders().getFirst("x-biz-site-code"));
        JsonElement country = data.getAsJsonObject("countries").get(site.substring(site.lastIndexOf('_') + 1));
        JsonObject currency = country == null ? null : country.getAsJsonObject().getAsJsonObject("currency");
        if (currency == null || !currency.has("rate")) return reply;
        Matcher pounds = POUNDS.matcher(reply.toString());
        StringBuilder out = new StringBuilder();
        while (pounds.find()) {
            BigDecimal amount = pounds.group(1) == null ? null : new BigDecimal(pounds.group(1));
            String converted = amount == null ? "" : amount.multiply(currency.get("rate").getAsBigDecimal())
                    .setScale(amount.scale(), RoundingMode.HALF_UP).toPlainString();
            pounds.appendReplacement(out, Matcher.quoteReplacement(currency.get("symbol").getAsString() + converted));
        }
        pounds.appendTail(out);
        return JsonParser.parseString(out.toString());
    }

    /** A copy with "{base}" in its texts replaced by this server's address, so images load from it. */
    JsonElement resolve(JsonElement e) {
        if (e == null) return null;
        String base = baseUrl();
        return JsonParser.parseString(e.toString().replace("{base}/", base));
    }

    /** A call that the data can't answer: replied with the app's envelope, its ret, msg and data if any. */
    static final class Refused extends RuntimeException {
        final int ret;
        final JsonElement data;

        Refused(int ret, String msg) {
            this(ret, msg, null);
        }

        Refused(int ret, String msg, JsonElement data) {
            super(msg);
            this.ret = ret;
            this.data = data;
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] raw = in.readAllBytes();
            exchange.setAttribute(RAW_BODY, raw);
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
            JsonObject form = new JsonObject();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && !type.contains("urlencoded")) return form; // a file's bytes, or a multipart upload
            for (Map.Entry<String, String> entry : query(text).entrySet()) form.addProperty(entry.getKey(), entry.getValue());
            return form;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static void reply(HttpExchange exchange, int ret, String msg, JsonElement data) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("ret", ret);
        out.addProperty("msg", msg);
        if (data != null) out.add("data", data);
        send(exchange, ret == 404 ? 404 : 200, "application/json; charset=utf-8",
                new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
