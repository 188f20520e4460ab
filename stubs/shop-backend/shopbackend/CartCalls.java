/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the bag. Its lines are kept in
 * the data file under "cart" (each line a SKU, its count and whether it is checked); a SKU is one
 * of "skus" (its goods, colour, size and stock), its goods one of the catalogue's.
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

final class CartCalls implements Calls {

    /** The app's refusals of an add (HttpResponse's codes). */
    static final int CART_ITEM_FULL = 300101;
    static final int GOODS_NO_STOCK = 300103;

    private final ShopBackend backend;

    CartCalls(ShopBackend backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        switch (path) {
            case "/api/v1/shop/cart/addCartItem":
                return add(body);
            case "/api/v1/shop/cart/getCount":
                return count();
            default:
                return null;
        }
    }

    /**
     * Adds count of a SKU (one line a SKU). A SKU that the data lacks, or more than its stock, is
     * refused; a full bag is refused with the dialog that offers to make room, and the add that
     * confirms it (deleteCartItem) first removes the oldest line.
     */
    private JsonElement add(JsonObject body) {
        int skuId = body.get("skuId").getAsInt();
        int count = body.has("count") ? body.get("count").getAsInt() : 1;
        JsonObject sku = sku(skuId);
        if (sku == null) throw new ShopBackend.Refused(400, "no such item: " + skuId);
        JsonObject line = line(skuId);
        int inBag = line == null ? 0 : line.get("count").getAsInt();
        if (inBag + count > stock(sku)) throw new ShopBackend.Refused(GOODS_NO_STOCK, "out of stock");
        JsonArray lines = lines();
        if (line == null && lines.size() >= cart().get("limit").getAsInt()) {
            if (!body.has("deleteCartItem") || !body.get("deleteCartItem").getAsBoolean()) {
                throw new ShopBackend.Refused(CART_ITEM_FULL, "the bag is full", full(lines.get(0).getAsJsonObject()));
            }
            lines.remove(0);
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("skuId", skuId);
            line.addProperty("count", 0);
            line.addProperty("selected", true);
            lines.add(line);
        }
        line.addProperty("count", inBag + count);
        return count();
    }

    /** The dialog of a full bag: the oldest line's goods is the one that makes room. */
    private JsonElement full(JsonObject oldest) {
        JsonObject goods = goodsOf(sku(oldest.get("skuId").getAsInt()));
        JsonObject item = new JsonObject();
        item.addProperty("image", goods.get("skcMainImg").getAsString());
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject out = new JsonObject();
        out.addProperty("title", "Your bag is full");
        out.addProperty("content", "Remove the oldest item to make room?");
        out.add("itemList", items);
        out.add("confirmButton", button("Remove and add", null));
        out.add("cancelButton", button("Go to bag", "/feature_cart/loki_cart_activity"));
        return out;
    }

    private static JsonObject button(String text, String jumpUrl) {
        JsonObject out = new JsonObject();
        out.addProperty("text", text);
        if (jumpUrl != null) out.addProperty("jumpUrl", jumpUrl);
        return out;
    }

    /** The bag's item count: the sum of its lines' counts. */
    private JsonElement count() {
        int total = 0;
        for (JsonElement e : lines()) total += e.getAsJsonObject().get("count").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("itemCount", total);
        return out;
    }

    JsonObject cart() {
        return backend.data().getAsJsonObject("cart");
    }

    JsonArray lines() {
        return cart().getAsJsonArray("items");
    }

    JsonObject line(int skuId) {
        for (JsonElement e : lines()) {
            if (e.getAsJsonObject().get("skuId").getAsInt() == skuId) return e.getAsJsonObject();
        }
        return null;
    }

    /** The SKU of that id, or null. */
    JsonObject sku(int skuId) {
        for (JsonElement e : backend.data().getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("skuId").getAsInt() == skuId) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject goodsOf(JsonObject sku) {
        return backend.goods(sku.get("goodsId").getAsInt());
    }

    int stock(JsonObject sku) {
        return sku.has("stock") ? sku.get("stock").getAsInt() : goodsOf(sku).get("currentStorage").getAsInt();
    }
}
