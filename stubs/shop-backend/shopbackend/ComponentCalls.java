/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the shared components' calls.
 * Tracking ("tracking": the bee library's uploaded events and perf records, at the sites' tracking host, /bee;
 * attribution events and the deferred deep links they reported), app upgrade
 * notices ("appUpgrade"), the rate pop and the comments it collects ("ratePop"), coupon pop-ups and
 * the coupons received ("couponPops", "receivedCoupons") and the SKU pop-up, built from the
 * catalogue and its "skus".
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ComponentCalls implements Calls {

    private final ShopBackend backend;

    ComponentCalls(ShopBackend backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        switch (path) {
            case "/bee":
                return beeLog(body);
            case "/api/buyer/ug/app/eventreport":
                return eventReport(body);
            case "/api/buyer/ug/app/ddl":
                return deferredDeepLink(query.get("deviceUid"));
            case "/n/api/buyer/guide/user/upgrade":
                return upgrade(query.get("id"));
            case "/n/api/buyer/growth/traffic/public_sentiment/user_survey_comment_pop":
                return ratePop(body);
            case "/n/api/buyer/growth/traffic/public_sentiment/user_inner_survey_comment":
                return rateComment(body);
            case "/n/api/trade/intention/popResource":
                return couponPop(body);
            case "/n/api/trade/intention/popResource/receive":
                return receiveCoupons(body);
            case "/n/api/trade/intention/item/sku":
                return sku(body);
            default:
                return null;
        }
    }

    private JsonObject section(String key) {
        JsonObject data = backend.data();
        if (!data.has(key)) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    private static JsonArray array(JsonObject owner, String key) {
        if (!owner.has(key)) owner.add(key, new JsonArray());
        return owner.getAsJsonArray(key);
    }

    private static String string(JsonObject body, String key) {
        JsonElement e = body == null ? null : body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** Keeps the events (or the perf records) of one uploaded log, a batch under its common data; a log of neither is refused. */
    private JsonElement beeLog(JsonObject body) {
        for (String kind : new String[] {"events", "perfs"}) {
            if (!body.has(kind) || !body.get(kind).isJsonArray()) continue;
            array(section("tracking"), kind.equals("events") ? "beeEvents" : "beePerfs").addAll(body.getAsJsonArray(kind));
            return JsonNull.INSTANCE;
        }
        throw new ShopBackend.Refused(400, "events are required");
    }

    /** Keeps one attribution event; one that names a deep link keeps it for the device. */
    private JsonElement eventReport(JsonObject body) {
        String device = string(body, "deviceUid");
        if (device.isEmpty()) throw new ShopBackend.Refused(400, "deviceUid is required");
        JsonObject tracking = section("tracking");
        array(tracking, "attributionEvents").add(body);
        String deepLink = string(body, "deepLink");
        if (!deepLink.isEmpty()) {
            if (!tracking.has("deferredDeepLinks")) tracking.add("deferredDeepLinks", new JsonObject());
            tracking.getAsJsonObject("deferredDeepLinks").addProperty(device, deepLink);
        }
        return JsonNull.INSTANCE;
    }

    /** The deep link kept for the device: none for a device that reported none. */
    private JsonElement deferredDeepLink(String device) {
        if (device == null || device.isEmpty()) throw new ShopBackend.Refused(400, "deviceUid is required");
        JsonObject tracking = section("tracking");
        JsonObject out = new JsonObject();
        JsonObject links = tracking.getAsJsonObject("deferredDeepLinks");
        if (links != null && links.has(device)) out.add("deeplink", links.get(device));
        return out;
    }

    /** The notice of that id, or with no id the notice of the current release (none: no upgrade). */
    private JsonElement upgrade(String id) {
        JsonObject upgrade = section("appUpgrade");
        String wanted = id == null || id.isEmpty() ? string(upgrade, "current") : id;
        if (wanted.isEmpty()) return JsonNull.INSTANCE;
        for (JsonElement e : array(upgrade, "notices")) {
            if (wanted.equals(string(e.getAsJsonObject(), "id"))) return backend.resolve(e);
        }
        throw new ShopBackend.Refused(400, "no such upgrade notice: " + wanted);
    }

    /** The rate pop of a page: it may show until a comment came from that page. */
    private JsonElement ratePop(JsonObject body) {
        String pageType = string(body, "pageType");
        if (pageType.isEmpty()) throw new ShopBackend.Refused(400, "pageType is required");
        JsonObject rate = section("ratePop");
        boolean commented = false;
        for (JsonElement e : array(rate, "comments")) {
            commented |= pageType.equals(string(e.getAsJsonObject(), "pageType"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("canPop", rate.has("template") && !commented);
        if (rate.has("template")) out.add("popTemplate", backend.resolve(rate.get("template")));
        return out;
    }

    /** Keeps a comment under the page its extension fields name; an empty comment is refused. */
    private JsonElement rateComment(JsonObject body) {
        String content = string(body, "content");
        if (content.isEmpty()) throw new ShopBackend.Refused(400, "content is required");
        JsonObject extend = body.has("commentExtend") && body.get("commentExtend").isJsonObject()
                ? body.getAsJsonObject("commentExtend") : new JsonObject();
        JsonObject comment = new JsonObject();
        comment.addProperty("content", content);
        comment.addProperty("pageType", string(extend, "pageType"));
        array(section("ratePop"), "comments").add(comment);
        return new JsonObject();
    }

    private JsonObject couponPopOf(String key, String value) {
        for (JsonElement e : array(backend.data(), "couponPops")) {
            if (value.equals(string(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The pop-up of a position: its coupons not yet received, shown while some are left and it
     * was shown fewer than maxTimes (each request with addTimes counts one).
     */
    private JsonElement couponPop(JsonObject body) {
        JsonObject pop = couponPopOf("position", string(body, "position"));
        JsonObject out = new JsonObject();
        out.addProperty("pop", false);
        if (pop == null) return out;
        JsonArray received = array(backend.data(), "receivedCoupons");
        JsonArray left = new JsonArray();
        for (JsonElement coupon : pop.getAsJsonArray("couponList")) {
            if (!received.contains(coupon.getAsJsonObject().get("id"))) left.add(coupon);
        }
        int shown = pop.has("shownTimes") ? pop.get("shownTimes").getAsInt() : 0;
        int max = pop.has("maxTimes") ? pop.get("maxTimes").getAsInt() : Integer.MAX_VALUE;
        if (left.size() == 0 || shown >= max) return out;
        if (body.has("addTimes") && body.get("addTimes").getAsBoolean()) pop.addProperty("shownTimes", shown + 1);
        for (String key : new String[] {"popResourceId", "title", "actionType", "imageBO", "thumbnailImageBO"}) {
            if (pop.has(key)) out.add(key, backend.resolve(pop.get(key)));
        }
        out.addProperty("pop", true);
        out.add("couponList", left);
        return out;
    }

    /** Receives the coupons of a pop-up; a pop-up or coupon that the data lacks is refused. */
    private JsonElement receiveCoupons(JsonObject body) {
        JsonObject pop = couponPopOf("popResourceId", string(body, "popResourceId"));
        if (pop == null) throw new ShopBackend.Refused(400, "no such pop-up: " + string(body, "popResourceId"));
        JsonArray ids = body.has("ids") && body.get("ids").isJsonArray() ? body.getAsJsonArray("ids") : new JsonArray();
        if (ids.size() == 0) throw new ShopBackend.Refused(400, "no coupon to receive");
        List<JsonElement> offered = new ArrayList<>();
        for (JsonElement coupon : pop.getAsJsonArray("couponList")) offered.add(coupon.getAsJsonObject().get("id"));
        for (JsonElement id : ids) {
            if (!offered.contains(id)) throw new ShopBackend.Refused(400, "no such coupon: " + id);
        }
        JsonArray received = array(backend.data(), "receivedCoupons");
        for (JsonElement id : ids) {
            if (!received.contains(id)) received.add(id);
        }
        return JsonNull.INSTANCE;
    }

    /**
     * The SKU pop-up of a goods: its colours and sizes (skuTypeId 1 and 2, value ids counted from
     * 1 in the order the SKUs give them) and one group a SKU, keyed "colour_size", sold out at no
     * stock.
     */
    private JsonElement sku(JsonObject body) {
        int goodsId = body.has("goodsId") ? body.get("goodsId").getAsInt() : 0;
        JsonObject goods = backend.goods(goodsId);
        if (goods == null) throw new ShopBackend.Refused(400, "no such goods: " + goodsId);
        List<String> colors = new ArrayList<>(), sizes = new ArrayList<>();
        List<JsonObject> skus = new ArrayList<>();
        for (JsonElement e : backend.data().getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            if (sku.get("goodsId").getAsInt() != goodsId) continue;
            skus.add(sku);
            if (!colors.contains(string(sku, "color"))) colors.add(string(sku, "color"));
            if (!sizes.contains(string(sku, "size"))) sizes.add(string(sku, "size"));
        }
        String image = string(goods, "skcMainImg");
        JsonArray groups = new JsonArray();
        boolean[] colorInStock = new boolean[colors.size()], sizeInStock = new boolean[sizes.size()];
        for (JsonObject sku : skus) {
            int color = colors.indexOf(string(sku, "color")), size = sizes.indexOf(string(sku, "size"));
            boolean inStock = sku.get("stock").getAsInt() > 0;
            colorInStock[color] |= inStock;
            sizeInStock[size] |= inStock;
            JsonObject group = new JsonObject();
            group.addProperty("goodsId", goodsId);
            group.addProperty("skuGroupId", sku.get("skuId").getAsInt());
            group.addProperty("skuGroupValueId", (color + 1) + "_" + (size + 1));
            group.addProperty("skuGroupName", string(sku, "color") + " / " + string(sku, "size"));
            group.addProperty("skuGroupImageUrl", image);
            group.addProperty("salePrice", (int) Double.parseDouble(string(goods, "promotePrice").isEmpty()
                    ? string(goods, "salePrice") : string(goods, "promotePrice")));
            group.addProperty("salePriceText", string(goods, "promotePriceText"));
            group.addProperty("originalPriceText", string(goods, "salePriceText"));
            group.addProperty("isAvailable", inStock);
            JsonObject button = new JsonObject();
            button.addProperty("buttonType", inStock ? 1 : 2);
            group.add("addBagButton", button);
            groups.add(group);
        }
        JsonArray rows = new JsonArray();
        rows.add(skuRow(goodsId, 1, "Color", colors, colorInStock));
        rows.add(skuRow(goodsId, 2, "Size", sizes, sizeInStock));
        JsonObject view = new JsonObject();
        view.addProperty("goodsId", goodsId);
        view.addProperty("imageUrl", image);
        view.addProperty("salePriceText", string(goods, "promotePriceText"));
        view.addProperty("originalPriceText", string(goods, "salePriceText"));
        view.add("skuItemBeanList", rows);
        view.add("skuGroupBeanList", groups);
        JsonObject out = new JsonObject();
        out.add("skuViewData", view);
        return out;
    }

    private static JsonObject skuRow(int goodsId, int type, String name, List<String> values, boolean[] inStock) {
        JsonArray attributes = new JsonArray();
        for (int i = 0; i < values.size(); i++) {
            JsonObject attribute = new JsonObject();
            attribute.addProperty("skuKeyId", type);
            attribute.addProperty("skuTypeName", name);
            attribute.addProperty("skuValueId", i + 1);
            attribute.addProperty("skuValue", values.get(i));
            attribute.addProperty("isAvailable", inStock[i]);
            attribute.addProperty("buttonType", inStock[i] ? 1 : 2);
            attributes.add(attribute);
        }
        JsonObject row = new JsonObject();
        row.addProperty("goodsId", goodsId);
        row.addProperty("skuTypeId", type);
        row.addProperty("skuName", name);
        row.add("skuItemAttributes", attributes);
        return row;
    }
}
