/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the web container's pages and
 * the uploads that its JS bridge makes. A page is an entry of the data file's "webPages" (its path,
 * title and text), answered as HTML. An upload slot (preSignedUpload, preSignedSceneUpload) names
 * a new key; a PUT of a file to the slot's preSignedUrl keeps its bytes under that key, and a GET
 * of its fileUrl (imageUrl) reads them back.
 */
package shopbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class WebCalls implements Calls {

    private static final String UPLOAD = "/upload/";
    private static final String FILES = "/files/";

    private final ShopBackend backend;
    /** The content type of each slot handed out, by key; a slot's bytes once its file is put. */
    private final Map<String, String> slots = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger lastKey = new AtomicInteger();

    WebCalls(ShopBackend backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        switch (path) {
            case "/api/v1/shop/image/preSignedUpload": {
                JsonObject slot = slot("image", "png");
                JsonObject out = new JsonObject();
                out.addProperty("id", slot.get("fileKey").getAsString());
                out.addProperty("imageKey", slot.get("fileKey").getAsString());
                out.add("imageUrl", slot.get("fileUrl"));
                out.add("preSignedUrl", slot.get("preSignedUrl"));
                return out;
            }
            case "/n/api/buyer/cs/aichat/message/preSignedSceneUpload": {
                String scene = query.getOrDefault("scene", "");
                String type = query.getOrDefault("type", "");
                if (!type.equals("image") && !type.equals("video") && !type.equals("file")) {
                    throw new ShopBackend.Refused(400, "unknown upload type " + type);
                }
                String extension = query.get("extension");
                return slot((scene.isEmpty() ? "upload" : scene) + "-" + type, extension == null || extension.isEmpty() ? "bin" : extension);
            }
            default:
                break;
        }
        if (path.startsWith(UPLOAD)) return put(path.substring(UPLOAD.length()), exchange);
        if (path.startsWith(FILES)) {
            byte[] bytes = files.get(path.substring(FILES.length()));
            if (bytes == null) throw new ShopBackend.Refused(404, "no such file " + path);
            reply(exchange, slots.get(path.substring(FILES.length())), bytes);
            return new JsonObject();
        }
        JsonElement page = backend.data().getAsJsonObject("webPages").get(path);
        if (page == null) return null;
        reply(exchange, "text/html; charset=utf-8", html(page.getAsJsonObject()).getBytes(StandardCharsets.UTF_8));
        return new JsonObject();
    }

    /** A new upload slot: its key, where the file is put and where it is read afterwards. */
    private JsonObject slot(String prefix, String extension) {
        String key = prefix + "-" + lastKey.incrementAndGet() + "." + extension;
        slots.put(key, "application/octet-stream");
        JsonObject out = new JsonObject();
        out.addProperty("fileKey", key);
        out.addProperty("fileUrl", backend.baseUrl() + FILES.substring(1) + key);
        out.addProperty("preSignedUrl", backend.baseUrl() + UPLOAD.substring(1) + key);
        return out;
    }

    private JsonElement put(String key, HttpExchange exchange) {
        if (!"PUT".equals(exchange.getRequestMethod())) throw new ShopBackend.Refused(405, "files are put");
        if (!slots.containsKey(key)) throw new ShopBackend.Refused(403, "no upload slot " + key);
        byte[] bytes = (byte[]) exchange.getAttribute(ShopBackend.RAW_BODY);
        if (bytes == null || bytes.length == 0) throw new ShopBackend.Refused(400, "empty file");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null) slots.put(key, type);
        files.put(key, bytes);
        JsonObject out = new JsonObject();
        out.addProperty("fileKey", key);
        out.addProperty("size", bytes.length);
        return out;
    }

    private static String html(JsonObject page) {
        String title = escape(page.get("title").getAsString());
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n"
                + "<body><h1>" + title + "</h1><p>" + escape(page.get("text").getAsString()) + "</p>\n"
                // The page's bridge calls, through the _dsbridge interface that the container adds.
                + "<script>var b=window._dsbridge;if(b){b.call('_dsb.dsinit','{}');"
                + "b.call('hideLoading','{\"data\":{}}');}</script></body></html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange exchange, String type, byte[] bytes) {
        try {
            ShopBackend.send(exchange, 200, type, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
