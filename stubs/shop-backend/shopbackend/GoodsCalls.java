/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the goods, category, search,
 * wish-list and image-search calls, answered from the data file's catalogue, categories,
 * activities and goods filters. The wish list ("wishList", goods ids) is changed by the wish calls
 * and read by the next; uploaded search pictures are kept in memory, and the goods like one are
 * those whose colour ("goodsColors") is nearest to the colour of what the picture shows.
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class GoodsCalls implements Calls {

    /** Sort options (filter uniqueType 0): recommended order, price up, price down, discount. */
    static final String SORT_PRICE_UP = "1", SORT_PRICE_DOWN = "2", SORT_DISCOUNT = "3";

    /** How far (the sum of the red, green and blue differences) a goods' colour may be from a picture's. */
    static final int COLOUR_MATCH = 60;

    private final ShopBackend backend;
    private final Map<String, Picture> pictures = new HashMap<>();

    GoodsCalls(ShopBackend backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        switch (path) {
            case "/n/api/buyer/guide/user/goods-flow/pageList":
                return goodsFlow(body);
            case "/n/api/buyer/sr/app/search/goodsInfo":
                return textSearch(body);
            case "/n/api/buyer/sr/app/search/index":
                return searchFilters(body);
            case "/n/api/buyer/sr/search/suggest":
                return suggest(str(body, "keyword"));
            case "/n/api/buyer/sr/search/goodsId":
                return goodsById(query.get("goodsId"));
            case "/n/api/buyer/sr/similarGoodsRecommend/recommendByImgSearch":
                return similar(body);
            case "/n/api/buyer/sr/recommend/search":
            case "/n/api/buyer/sr/recommend/wish":
                return recommend(body);
            case "/api/v2/shop/item/wish":
                return wish(exchange.getRequestMethod(), body, query);
            case "/api/v2/shop/item/wish/count":
                return new com.google.gson.JsonPrimitive(wishList().size());
            case "/n/api/v1/shop/item/image/upload":
                return upload((byte[]) exchange.getAttribute(ShopBackend.RAW_BODY));
            case "/n/api/buyer/sr/js/predictions/object-detection":
                return detectObjects(body);
            case "/n/api/v1/shop/item/image/mainSearch":
                return imageSearch(body);
            default:
                return null;
        }
    }

    // ---------------- image search ----------------

    /** An uploaded picture: its size, the box that its goods fill and their mean colour. */
    static final class Picture {
        final int width, height;
        final int[] box = new int[4];
        final int[] colour = new int[3];

        /** The goods are the pixels that differ from the corner's (the background's) colour. */
        Picture(BufferedImage image) {
            width = image.getWidth();
            height = image.getHeight();
            int background = image.getRGB(0, 0);
            long[] sum = new long[3];
            long count = 0;
            int left = width, top = height, right = -1, bottom = -1;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int rgb = image.getRGB(x, y);
                    if (distance(rgb, background) <= 40) continue;
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                    for (int c = 0; c < 3; c++) sum[c] += (rgb >> (16 - 8 * c)) & 0xFF;
                    count++;
                }
            }
            if (count == 0) {
                // A picture of one colour is all goods.
                left = 0;
                top = 0;
                right = width - 1;
                bottom = height - 1;
                for (int c = 0; c < 3; c++) sum[c] = (background >> (16 - 8 * c)) & 0xFF;
                count = 1;
            }
            box[0] = left;
            box[1] = top;
            box[2] = right + 1;
            box[3] = bottom + 1;
            for (int c = 0; c < 3; c++) colour[c] = (int) (sum[c] / count);
        }

        int rgb() {
            return colour[0] << 16 | colour[1] << 8 | colour[2];
        }
    }

    /** Keeps the picture of a multipart upload; its id names it in the searches that follow. */
    private JsonElement upload(byte[] body) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(filePart(body)));
        } catch (IOException | RuntimeException e) {
            image = null;
        }
        if (image == null) throw new ShopBackend.Refused(400, "not a picture");
        String id = "p" + (pictures.size() + 1);
        pictures.put(id, new Picture(image));
        JsonObject out = new JsonObject();
        out.addProperty("pictureId", id);
        out.addProperty("s3Url", backend.baseUrl() + "img/search/" + id + ".jpg");
        return out;
    }

    /** The file of a multipart body: the first part's content. */
    static byte[] filePart(byte[] body) {
        byte[] newline = "\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int lineEnd = indexOf(body, newline, 0);
        byte[] boundary = ("\r\n" + new String(body, 0, lineEnd, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), lineEnd) + 4;
        return Arrays.copyOfRange(body, start, indexOf(body, boundary, start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            if (Arrays.equals(data, i, i + pattern.length, pattern, 0, pattern.length)) return i;
        }
        throw new ShopBackend.Refused(400, "not a multipart body");
    }

    /** The objects on an uploaded picture (its s3Url): the box that its goods fill. */
    private JsonElement detectObjects(JsonObject body) {
        String url = str(body, "image");
        String id = url.substring(url.lastIndexOf('/') + 1).replace(".jpg", "");
        Picture picture = picture(id);
        JsonObject info = new JsonObject();
        info.addProperty("width", picture.width);
        info.addProperty("height", picture.height);
        info.addProperty("id", id);
        JsonObject object = new JsonObject();
        object.addProperty("objectLevel", 1);
        object.addProperty("label", "goods");
        object.addProperty("confidence", 0.9);
        object.addProperty("region", picture.box[0] + "," + picture.box[1] + "," + picture.box[2] + "," + picture.box[3]);
        object.addProperty("area", (picture.box[2] - picture.box[0]) * (picture.box[3] - picture.box[1]));
        JsonArray objects = new JsonArray();
        objects.add(object);
        JsonObject out = new JsonObject();
        out.add("imageInfo", info);
        out.addProperty("customContent", str(body, "customContent"));
        out.add("objects", objects);
        return out;
    }

    /** The goods like a picture, nearest colour first, screened by the filters, a page at a time. */
    private JsonElement imageSearch(JsonObject body) {
        Picture picture = picture(str(body, "pictureId"));
        JsonObject colours = backend.data().getAsJsonObject("goodsColors");
        List<JsonObject> like = new ArrayList<>();
        for (JsonElement e : backend.data().getAsJsonArray("catalogue")) {
            String goodsId = str(e.getAsJsonObject(), "goodsId");
            if (colours.has(goodsId) && distance(picture.rgb(), colour(colours.get(goodsId).getAsString())) <= COLOUR_MATCH) like.add(e.getAsJsonObject());
        }
        like.sort(Comparator.comparingInt(g -> distance(picture.rgb(), colour(colours.get(str(g, "goodsId")).getAsString()))));
        JsonArray nearestFirst = new JsonArray();
        like.forEach(nearestFirst::add);
        JsonObject screenParam = obj(body, "filterParams");
        List<JsonObject> found = screen(nearestFirst, screenParam);
        int page = Math.max(intOr(body, "page", 1), 1);
        JsonObject out = new JsonObject();
        out.add("goodsInfo", page(found, page, 20));
        out.add("screenList", filters(screenParam));
        out.addProperty("searchId", str(body, "pictureId"));
        out.addProperty("pictureId", str(body, "pictureId"));
        out.addProperty("hasNextPage", page * 20 < found.size());
        return out;
    }

    private Picture picture(String id) {
        Picture picture = pictures.get(id);
        if (picture == null) throw new ShopBackend.Refused(404, "no such picture: " + id);
        return picture;
    }

    static int colour(String hex) {
        return Integer.parseInt(hex.substring(1), 16);
    }

    static int distance(int a, int b) {
        int d = 0;
        for (int shift = 0; shift <= 16; shift += 8) d += Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF));
        return d;
    }

    // ---------------- goods flows: a category's or an activity's goods ----------------

    /** A page of a flow: flowType ACTIVITY names an activity of the data file, else a category. */
    private JsonElement goodsFlow(JsonObject body) {
        String flowId = str(body, "flowId");
        JsonArray goods;
        String title = null;
        JsonObject out = new JsonObject();
        if ("ACTIVITY".equals(str(body, "flowType"))) {
            JsonObject activity = find(backend.data().getAsJsonArray("activities"), "activityId", flowId);
            if (activity == null) throw new ShopBackend.Refused(404, "no such activity: " + flowId);
            goods = byIds(activity.getAsJsonArray("goodsIds"));
            title = str(activity, "title");
            out.add("status", activity.get("status"));
            out.add("statusTip", activity.get("statusTip"));
        } else {
            goods = new JsonArray();
            for (JsonElement e : backend.data().getAsJsonArray("catalogue")) {
                if (flowId.isEmpty() || flowId.equals(e.getAsJsonObject().get("categoryId").getAsString())) goods.add(e);
            }
            JsonObject category = find(backend.data().getAsJsonArray("categories"), "id", flowId);
            if (category != null) title = str(category, "title");
        }
        List<JsonObject> matching = screen(goods, obj(body, "screenParam"));
        int size = intOr(body, "pageSize", 20);
        int page = Math.max(intOr(body, "pageIndex", 1), 1);
        out.addProperty("id", flowId);
        out.addProperty("title", title);
        out.addProperty("hasNextPage", page * size < matching.size());
        out.addProperty("totalSize", matching.size());
        out.add("goodsList", page(matching, page, size));
        out.add("screenList", filters(obj(body, "screenParam")));
        out.addProperty("showRecommendToast", false);
        return out;
    }

    // ---------------- search ----------------

    /** The goods whose name or category holds every word of the keyword, screened, a page at a time. */
    private JsonElement textSearch(JsonObject body) {
        List<JsonObject> found = screen(search(str(body, "keyword")), obj(body, "screenParam"));
        int size = intOr(body, "pageSize", 20);
        int page = Math.max(intOr(body, "pageIndex", 1), 1);
        JsonObject out = new JsonObject();
        out.add("goodsList", page(found, page, size));
        out.addProperty("hasNextPage", page * size < found.size());
        out.addProperty("totalNum", found.size());
        out.addProperty("showRecommendToast", false);
        return out;
    }

    /** The filters of a keyword's results: the data file's goods filters, when anything is found. */
    private JsonElement searchFilters(JsonObject body) {
        JsonObject out = new JsonObject();
        out.add("screenList", search(str(body, "keyword")).size() == 0 ? new JsonArray() : filters(null));
        out.add("expandWordList", new JsonArray());
        return out;
    }

    private JsonArray search(String keyword) {
        JsonArray found = new JsonArray();
        String[] words = keyword.toLowerCase(Locale.ROOT).trim().split("\\s+");
        if (keyword.trim().isEmpty()) return found;
        for (JsonElement e : backend.data().getAsJsonArray("catalogue")) {
            JsonObject category = find(backend.data().getAsJsonArray("categories"), "id", str(e.getAsJsonObject(), "categoryId"));
            String text = (str(e.getAsJsonObject(), "goodsName") + " " + (category == null ? "" : str(category, "title"))).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) all &= text.contains(word);
            if (all) found.add(e);
        }
        return found;
    }

    /** Suggestions while typing: hot words and goods names that start with the typed text, or hold it. */
    private JsonElement suggest(String keyword) {
        String typed = keyword.toLowerCase(Locale.ROOT).trim();
        List<String> words = new ArrayList<>();
        for (JsonElement e : backend.data().getAsJsonArray("hotWords")) words.add(str(e.getAsJsonObject(), "hotWord"));
        for (JsonElement e : backend.data().getAsJsonArray("catalogue")) words.add(str(e.getAsJsonObject(), "goodsName"));
        JsonArray suggests = new JsonArray();
        for (String word : words) {
            if (typed.isEmpty() || !word.toLowerCase(Locale.ROOT).contains(typed)) continue;
            JsonObject suggest = new JsonObject();
            suggest.addProperty("query", word);
            suggest.addProperty("position", suggests.size());
            suggest.addProperty("itemTrack", "suggest:" + word);
            suggests.add(suggest);
        }
        JsonObject out = new JsonObject();
        out.add("suggests", suggests);
        return out;
    }

    /** The goods whose id starts with the digits typed so far. */
    private JsonElement goodsById(String goodsId) {
        JsonArray goods = new JsonArray();
        for (JsonElement e : backend.data().getAsJsonArray("catalogue")) {
            if (goodsId != null && !goodsId.isEmpty() && str(e.getAsJsonObject(), "goodsId").startsWith(goodsId)) goods.add(listed(e.getAsJsonObject()));
        }
        JsonObject out = new JsonObject();
        out.add("goods", goods);
        return out;
    }

    /** Goods like the given one: the rest of its category, screened, a page at a time. */
    private JsonElement similar(JsonObject body) {
        JsonObject main = backend.goods(intOr(body, "goodsId", 0));
        if (main == null) throw new ShopBackend.Refused(DetailCalls.GOODS_NOT_FOUND, "This item is no longer available");
        JsonArray same = new JsonArray();
        for (JsonElement e : backend.data().getAsJsonArray("catalogue")) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "categoryId").equals(str(main, "categoryId")) && !str(item, "goodsId").equals(str(main, "goodsId"))) same.add(e);
        }
        List<JsonObject> found = screen(same, obj(body, "screenParam"));
        int size = intOr(body, "pageSize", 20);
        int page = Math.max(intOr(body, "pageIndex", 1), 1);
        JsonObject out = new JsonObject();
        out.addProperty("pageIndex", page);
        out.addProperty("pageSize", size);
        out.addProperty("hasNextPage", page * size < found.size());
        out.addProperty("mainGoodsImg", str(main, "skcMainImg"));
        out.add("goodsInfo", page(found, page, size));
        out.add("screenList", filters(obj(body, "screenParam")));
        return out;
    }

    /** Recommendations under a list: the catalogue less the goods the list holds or has shown. */
    private JsonElement recommend(JsonObject body) {
        List<String> seen = new ArrayList<>();
        for (String key : new String[]{"goodsIds", "visitedGoodsIdList"}) {
            if (body.has(key) && body.get(key).isJsonArray()) {
                for (JsonElement id : body.getAsJsonArray(key)) seen.add(id.getAsString());
            }
        }
        JsonArray rest = new JsonArray();
        for (JsonElement e : backend.data().getAsJsonArray("catalogue")) {
            if (!seen.contains(str(e.getAsJsonObject(), "goodsId"))) rest.add(e);
        }
        int page = Math.max(intOr(body, "pageIndex", 1), 1);
        int size = intOr(body, "pageSize", 20);
        List<JsonObject> all = screen(rest, null);
        JsonObject out = new JsonObject();
        out.add("informationBOList", page(all, page, size));
        out.addProperty("hasNextPage", page * size < all.size());
        out.addProperty("nextPageSign", String.valueOf(page + 1));
        return out;
    }

    // ---------------- wish list ----------------

    /** GET: the wish list, newest first; POST adds body.goodsId; DELETE removes query goodsId. */
    private JsonElement wish(String method, JsonObject body, Map<String, String> query) {
        JsonArray ids = wishList();
        if ("POST".equals(method)) {
            int goodsId = intOr(body, "goodsId", 0);
            if (backend.goods(goodsId) == null) throw new ShopBackend.Refused(404, "no such goods: " + goodsId);
            ids.remove(new com.google.gson.JsonPrimitive(goodsId));
            ids.add(goodsId);
            return new JsonObject();
        }
        if ("DELETE".equals(method)) {
            String goodsId = String.valueOf(query.get("goodsId"));
            if (!ids.remove(new com.google.gson.JsonPrimitive(Integer.parseInt(goodsId)))) {
                throw new ShopBackend.Refused(404, "not in the wish list: " + goodsId);
            }
            return new JsonObject();
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject goods = backend.goods(ids.get(i).getAsInt());
            if (goods == null) continue;
            goods.addProperty("isWish", true);
            newestFirst.add(goods);
        }
        String sign = query.get("wp");
        int page = sign == null || sign.isEmpty() ? 1 : Integer.parseInt(sign);
        List<JsonObject> all = screen(newestFirst, null);
        int size = 20;
        JsonObject out = new JsonObject();
        out.add("informationBOList", page(all, page, size));
        out.addProperty("hasNextPage", page * size < all.size());
        out.addProperty("nextPageSign", page * size < all.size() ? String.valueOf(page + 1) : "");
        return out;
    }

    private JsonArray wishList() {
        if (!backend.data().has("wishList")) backend.data().add("wishList", new JsonArray());
        return backend.data().getAsJsonArray("wishList");
    }

    // ---------------- filters and sort ----------------

    /**
     * The goods that pass the chosen filters, in the chosen order. screenParam maps a filter's
     * uniqueType to its chosen options: 0 the sort, 8 the price range "from_to", 1 category ids.
     */
    static List<JsonObject> screen(JsonArray goods, JsonObject screenParam) {
        List<JsonObject> out = new ArrayList<>();
        String price = screenParam == null || !screenParam.has("8") ? null : screenParam.get("8").getAsString();
        String categories = screenParam == null || !screenParam.has("1") ? null : "," + screenParam.get("1").getAsString() + ",";
        for (JsonElement e : goods) {
            JsonObject item = e.getAsJsonObject();
            if (categories != null && !categories.contains("," + str(item, "categoryId") + ",")) continue;
            if (price != null) {
                String[] range = price.split("_", -1);
                double p = price(item);
                if (!range[0].isEmpty() && !range[0].equals("null") && p < Double.parseDouble(range[0])) continue;
                if (range.length > 1 && !range[1].isEmpty() && !range[1].equals("null") && p > Double.parseDouble(range[1])) continue;
            }
            out.add(item);
        }
        String sort = screenParam == null || !screenParam.has("0") ? "" : screenParam.get("0").getAsString();
        if (SORT_PRICE_UP.equals(sort)) out.sort(Comparator.comparingDouble(GoodsCalls::price));
        if (SORT_PRICE_DOWN.equals(sort)) out.sort(Comparator.comparingDouble(GoodsCalls::price).reversed());
        if (SORT_DISCOUNT.equals(sort)) out.sort(Comparator.comparingInt((JsonObject g) -> intOr(g, "discountValue", 0)).reversed());
        return out;
    }

    /** The price a buyer pays: the promotion price where there is one. */
    static double price(JsonObject goods) {
        return Double.parseDouble(str(goods, goods.has("promotePrice") ? "promotePrice" : "salePrice"));
    }

    /** The data file's goods filters, each option checked as the request's screenParam chose it. */
    private JsonArray filters(JsonObject screenParam) {
        JsonArray filters = backend.data().getAsJsonArray("goodsFilters").deepCopy();
        for (JsonElement f : filters) {
            JsonObject filter = f.getAsJsonObject();
            String type = str(filter, "uniqueType");
            String chosen = screenParam == null || !screenParam.has(type) ? null : screenParam.get(type).getAsString();
            if (chosen == null) continue;
            for (JsonElement o : filter.getAsJsonArray("optionList")) {
                JsonObject option = o.getAsJsonObject();
                if ("8".equals(type)) {
                    String[] range = chosen.split("_", -1);
                    option.addProperty("checked", true);
                    if (!range[0].isEmpty() && !range[0].equals("null")) option.addProperty("selectedPriceBegin", (int) Double.parseDouble(range[0]));
                    if (range.length > 1 && !range[1].isEmpty() && !range[1].equals("null")) option.addProperty("selectedPriceEnd", (int) Double.parseDouble(range[1]));
                } else {
                    option.addProperty("checked", ("," + chosen + ",").contains("," + str(option, "uniqueOptionType") + ","));
                }
            }
        }
        return filters;
    }

    // ---------------- helpers ----------------

    private JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(listed(all.get(i)));
        return out;
    }

    /** A goods as a list gives it: with its lowest price paid and lowest price before the promotion, which the list cards show. */
    JsonObject listed(JsonObject goods) {
        JsonObject out = backend.resolve(goods).getAsJsonObject();
        out.addProperty("minPromotePrice", str(out, out.has("promotePrice") ? "promotePrice" : "salePrice"));
        out.addProperty("minPromotePriceText", str(out, out.has("promotePriceText") ? "promotePriceText" : "salePriceText"));
        out.addProperty("minSalesPrice", str(out, "salePrice"));
        out.addProperty("minSalesPriceText", str(out, "salePriceText"));
        return out;
    }

    private JsonArray byIds(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement e : backend.data().getAsJsonArray("catalogue")) {
                if (str(e.getAsJsonObject(), "goodsId").equals(id.getAsString())) out.add(e);
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The object at key, or null where the request has none (or sends null). */
    static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int intOr(JsonObject o, String key, int fallback) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsInt() : fallback;
    }
}
