/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the bag. Its lines are kept in
 * the data file under "cart" (each line a SKU, its count and whether it is checked); a SKU is one
 * of "skus" (its goods, colour, size and stock), its goods one of the catalogue's. Checking out
 * keeps the checked lines as a checkout under "checkouts", by its token, for the checkout page.
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.math.RoundingMode;
import java.util.Map;

import static shopbackend.Lopt.block;
import static shopbackend.Lopt.node;
import static shopbackend.Lopt.onClick;
import static shopbackend.Lopt.params;
import static shopbackend.Lopt.post;
import static shopbackend.Lopt.style;

final class CartCalls implements Calls {

    /** The app's refusals of an add (HttpResponse's codes). */
    static final int CART_ITEM_FULL = 300101;
    static final int GOODS_NO_STOCK = 300103;

    private final ShopBackend backend;
    /** The checkout, order and payment calls, which go on from the bag's. */
    private final OrderCalls orders;

    CartCalls(ShopBackend backend) {
        this.backend = backend;
        this.orders = new OrderCalls(backend, this);
    }

    /** The pictures of the bag's own controls (a check box's two states, minus and plus). */
    static final File PICTURES = new File(new File(ShopBackend.DEFAULT_DATA).getParentFile(), "img");

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        // "/cart-img/" is 10 characters, so substring(10) is the file name under PICTURES; for
        // example, "/cart-img/minus.png" reads PICTURES/minus.png. A missing file ends the call
        // with UncheckedIOException, and the picture has already been sent on the exchange when
        // the empty object is returned.
        if (path.startsWith("/cart-img/")) {
            try {
                ShopBackend.send(exchange, 200, "image/png", Files.readAllBytes(new File(PICTURES, path.substring(10)).toPath()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new JsonObject();
        }
        switch (path) {
            case "/api/v1/shop/cart/addCartItem":
                return add(body);
            case "/api/v1/shop/cart/getCount":
                return count();
            case "/n/api/intention/cart/list":
                return page();
            case "/n/api/intention/cart/select":
                return select(body);
            case "/n/api/intention/cart/change":
                return change(body);
            case "/n/api/intention/cart/delete":
                return delete(body);
            case "/n/api/intention/cart/moveWish":
                return moveWish(body);
            case "/n/api/trade/intention/cart/tips":
                // The tips call answers with JSON null whatever the body holds.
                return JsonNull.INSTANCE;
            case "/n/api/intention/cart/checkout":
                return checkout();
            case "/n/api/buyer/sr/recommend/cart":
                return recommend(body);
            default:
                return orders.answer(path, body, query, exchange);
        }
    }

    /**
     * Adds count of a SKU (one line a SKU). A SKU that the data lacks, or more than its stock, is
     * refused; a full bag is refused with the dialog that offers to make room, and the add that
     * confirms it (deleteCartItem) first removes the oldest line.
     */
    private JsonElement add(JsonObject body) {
        // Gson gives null for an absent member, so a body without skuId fails here with
        // NullPointerException rather than a Refused.
        int skuId = body.get("skuId").getAsInt();
        int count = body.has("count") ? body.get("count").getAsInt() : 1;
        JsonObject sku = sku(skuId);
        if (sku == null) throw new ShopBackend.Refused(400, "no such item: " + skuId);
        JsonObject line = line(skuId);
        int inBag = line == null ? 0 : line.get("count").getAsInt();
        // The stock check counts what is already in the bag: with stock 5 and 3 in the bag, adding
        // 3 gives 6 > 5 and is refused. It runs before the full-bag check, so an out-of-stock add
        // to a full bag gets GOODS_NO_STOCK, not the dialog.
        if (inBag + count > stock(sku)) throw new ShopBackend.Refused(GOODS_NO_STOCK, "out of stock");
        JsonArray lines = lines();
        // Only a SKU that is not yet in the bag can fill it, so adding to an existing line is
        // never refused for fullness. Lines are appended at the end, which makes index 0 the
        // oldest: it is shown in the dialog and removed once deleteCartItem is true.
        if (line == null && lines.size() >= cart().get("limit").getAsInt()) {
            if (!body.has("deleteCartItem") || !body.get("deleteCartItem").getAsBoolean()) {
                throw new ShopBackend.Refused(CART_ITEM_FULL, "the bag is full", full(lines.get(0).getAsJsonObject()));
            }
            lines.remove(0);
        }
        // A new line starts checked with count 0, so the next step sets its count the same way as
        // for an existing line.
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
        // Only the cancel button below carries a jumpUrl.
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
        out.add("cancelButton", button("Go to bag", "/cart"));
        return out;
    }

    /**
     * A null jumpUrl leaves the field out rather than writing JSON null.
     */
    private static JsonObject button(String text, String jumpUrl) {
        JsonObject out = new JsonObject();
        out.addProperty("text", text);
        if (jumpUrl != null) out.addProperty("jumpUrl", jumpUrl);
        return out;
    }

    /** The bag's item count: the sum of its lines' counts. */
    private JsonElement count() {
        int total = 0;
        // For example, lines of 2 and 3 give itemCount 5; checked and unchecked lines both count.
        for (JsonElement e : lines()) total += e.getAsJsonObject().get("count").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("itemCount", total);
        return out;
    }

    /** The bag's checked lines become a checkout, which the preview page then shows by its token. */
    private JsonElement checkout() {
        JsonArray lines = new JsonArray();
        for (JsonElement e : lines()) {
            // The deep copy keeps a checkout already taken from changing when the bag's lines
            // change later, for example with a new count.
            if (e.getAsJsonObject().get("selected").getAsBoolean()) lines.add(e.deepCopy());
        }
        if (lines.size() == 0) return Lopt.toast("Please select the items you want to check out");
        // Each checkout call stores a new entry under a fresh token, and earlier entries stay.
        String token = "CK" + System.nanoTime();
        checkouts().add(token, lines);
        return Lopt.route("/checkout?token=" + token);
    }

    JsonObject checkouts() {
        // The object is created on first use, so callers always get one.
        if (!backend.data().has("checkouts")) backend.data().add("checkouts", new JsonObject());
        return backend.data().getAsJsonObject("checkouts");
    }

    /** Goods to go with the bag, a page at a time (pageIndex from 1): the catalogue less the bag's goods. */
    private JsonElement recommend(JsonObject body) {
        java.util.Set<Integer> inBag = new java.util.HashSet<>();
        // Lines are reduced to their goodsId, so other colours and sizes of goods already in the
        // bag are left out too.
        for (JsonElement e : lines()) inBag.add(sku(e.getAsJsonObject().get("skuId").getAsInt()).get("goodsId").getAsInt());
        JsonArray rest = new JsonArray();
        for (JsonElement e : backend.data().getAsJsonArray("catalogue")) {
            if (!inBag.contains(e.getAsJsonObject().get("goodsId").getAsInt())) rest.add(e);
        }
        // pageIndex is one-based and defaults to 1; a pageIndex of 0 or below gives page 0.
        int page = Math.max(0, (body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1) - 1);
        JsonArray items = backend.slice(rest, page);
        JsonObject out = new JsonObject();
        out.add("informationBOList", items);
        // This reckons pages of 10. With 25 goods left and pageIndex 2, page is 1, and a slice of
        // 10 gives 10 + 10 = 20 < 25, so the answer is true; nextPageSign "3" is the following
        // one-based index.
        out.addProperty("isHasNextPage", (page * 10) + items.size() < rest.size());
        out.addProperty("nextPageSign", String.valueOf(page + 2));
        return out;
    }

    /** Checks or unchecks one line (skuId), or every line (no skuId). */
    private JsonElement select(JsonObject body) {
        // parseBoolean is true only for "true" in any letter case, so a missing or other value
        // unchecks.
        boolean selected = Boolean.parseBoolean(Lopt.text(body, "selected"));
        String skuId = Lopt.text(body, "skuId");
        for (JsonElement e : lines()) {
            // skuIds are compared as text, so the body's "12" matches a stored 12. When nothing
            // matches, the bag is left unchanged, but the answer is still update.
            if (skuId == null || e.getAsJsonObject().get("skuId").getAsString().equals(skuId)) {
                e.getAsJsonObject().addProperty("selected", selected);
            }
        }
        return Lopt.update();
    }

    /** Sets a line's count; more than the SKU's stock is refused. */
    private JsonElement change(JsonObject body) {
        JsonObject line = knownLine(body);
        // A count that is not a whole number makes parseInt throw NumberFormatException, not a
        // Refused.
        int count = Integer.parseInt(Lopt.text(body, "count"));
        if (count < 1) throw new ShopBackend.Refused(400, "count must be at least 1");
        // For example, with stock 4 a count of 5 is refused with "Only 4 left in stock", and the
        // line keeps its old count.
        if (count > stock(sku(line.get("skuId").getAsInt()))) throw new ShopBackend.Refused(GOODS_NO_STOCK, "Only "
                + stock(sku(line.get("skuId").getAsInt())) + " left in stock");
        line.addProperty("count", count);
        return Lopt.update();
    }

    private JsonElement delete(JsonObject body) {
        // knownLine has already refused a skuId that is not in the bag, so the line is there to
        // remove.
        lines().remove(knownLine(body));
        return Lopt.update();
    }

    /** Moves a line into the wish list ("wishList", as the wish calls keep it, newest last) and out of the bag. */
    private JsonElement moveWish(JsonObject body) {
        JsonObject line = knownLine(body);
        if (!backend.data().has("wishList")) backend.data().add("wishList", new JsonArray());
        JsonArray wishList = backend.data().getAsJsonArray("wishList");
        // The wish list holds goodsIds, not SKUs, so two sizes of one goods give one entry.
        JsonElement goodsId = goodsOf(sku(line.get("skuId").getAsInt())).get("goodsId");
        // Removing before adding moves goods already on the list to its end instead of listing
        // them twice.
        wishList.remove(goodsId);
        wishList.add(goodsId);
        lines().remove(line);
        return Lopt.update();
    }

    private JsonObject knownLine(JsonObject body) {
        String skuId = Lopt.text(body, "skuId");
        // A missing skuId and a skuId not in the bag get the same 400 refusal.
        JsonObject line = skuId == null ? null : line(Integer.parseInt(skuId));
        if (line == null) throw new ShopBackend.Refused(400, "This item is no longer in your bag");
        return line;
    }

    /**
     * The bag as a Lopt page: a row a line (check, picture, name, colour and size, count with its
     * minus and plus, price), the price details of the checked lines and the checkout bar; an
     * empty bag shows its tip and a way back to shopping.
     */
    private JsonElement page() {
        JsonArray lines = lines();
        JsonObject root = node("root_1", "root", null, null);
        JsonArray children = new JsonArray();
        // Only checked lines add to subtotal (at sale price) and total (at selling price); items
        // counts every line, for the title.
        BigDecimal subtotal = BigDecimal.ZERO, total = BigDecimal.ZERO;
        int checked = 0, items = 0;
        // all starts false for an empty bag, and any unchecked line clears it; it sets the All
        // button.
        boolean all = lines.size() > 0;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject sku = sku(line.get("skuId").getAsInt());
            JsonObject goods = goodsOf(sku);
            int count = line.get("count").getAsInt();
            items += count;
            boolean selected = line.get("selected").getAsBoolean();
            if (selected) {
                checked += count;
                // For example, a checked line of 2 with salePrice 20 and promotePrice 15 adds 40
                // to subtotal and 30 to total, so Savings shows -10.
                subtotal = subtotal.add(original(goods).multiply(BigDecimal.valueOf(count)));
                total = total.add(price(goods).multiply(BigDecimal.valueOf(count)));
            } else {
                all = false;
            }
            children.add(node("goods_" + sku.get("skuId").getAsString(), "common_goods", "body", row(line, sku, goods, i)));
        }
        if (lines.size() == 0) {
            JsonObject shop = new JsonObject();
            shop.add("title", block("Go shopping", null, onClick(Lopt.route("/"))));
            JsonArray actions = new JsonArray();
            actions.add(shop);
            JsonObject empty = new JsonObject();
            empty.add("icon", block(img("bag-empty.png")));
            empty.add("tips", block("Your bag is empty"));
            empty.add("actions", actions);
            children.add(node("no_data", "no_data", "body", empty));
        } else {
            children.add(detail("price_subtotal", "Subtotal", money(subtotal)));
            children.add(detail("price_savings", "Savings", "-" + money(subtotal.subtract(total))));
            children.add(detail("price_total", "Total", money(total)));
        }
        // The checkout bar is added even for an empty bag.
        children.add(node("checkout", "checkout", "footer", checkoutBar(all, total, subtotal.subtract(total), checked)));
        root.add("children", children);
        JsonObject rootBlocks = new JsonObject();
        rootBlocks.addProperty("title", "Bag (" + items + ")");
        rootBlocks.add("viewMode", block("0"));
        root.add("domBlocks", rootBlocks);
        return Lopt.page(root);
    }

    private JsonObject row(JsonObject line, JsonObject sku, JsonObject goods, int index) {
        String skuId = sku.get("skuId").getAsString();
        int count = line.get("count").getAsInt();
        boolean selected = line.get("selected").getAsBoolean();
        JsonObject check = new JsonObject();
        check.add("selected", block(selected));
        check.add("selectedIcon", block(img("check-on.png")));
        check.add("normalIcon", block(img("check-off.png")));
        // The check box posts the opposite of the line's current state.
        check.add("eventList", onClick(post("/n/api/intention/cart/select", params("skuId", skuId, "selected", !selected))));
        JsonObject thumb = new JsonObject();
        thumb.add("goodsThumb", block(goods.get("skcMainImg").getAsString(), null,
                onClick(Lopt.route("/goods/" + goods.get("goodsId").getAsString()))));
        JsonArray images = new JsonArray();
        images.add(thumb);
        JsonObject info = new JsonObject();
        info.add("goodsId", block(goods.get("goodsId").getAsString()));
        info.add("skuId", block(skuId));
        info.add("goodsName", block(goods.get("goodsName").getAsString()));
        info.add("imageList", images);
        info.add("groupSort", block(0));
        // itemSort is the line's place in the bag, oldest first.
        info.add("itemSort", block(index));
        JsonArray spec = new JsonArray();
        for (String text : new String[]{sku.get("color").getAsString(), "/", sku.get("size").getAsString()}) {
            JsonObject part = new JsonObject();
            part.add("text", block(text));
            spec.add(part);
        }
        JsonObject remove = new JsonObject();
        remove.addProperty("title", "Delete");
        remove.addProperty("key", "delete");
        remove.add("action", post("/n/api/intention/cart/delete", params("skuId", skuId)));
        JsonObject moveWish = new JsonObject();
        moveWish.addProperty("title", "Move to Wishlist");
        moveWish.addProperty("key", "moveWish");
        moveWish.add("action", post("/n/api/intention/cart/moveWish", params("skuId", skuId)));
        JsonArray buttons = new JsonArray();
        buttons.add(moveWish);
        buttons.add(remove);
        // The remove prompt's buttons travel as a JSON string in params, with Move to Wishlist
        // first.
        JsonObject askRemove = Lopt.action("removeSKU", null, null, params("skuId", skuId, "buttons", buttons.toString()));
        JsonObject minus = new JsonObject();
        minus.add("icon", block(img("minus.png")));
        minus.add("enable", block(true));
        // At count 1 the minus button asks to remove the line instead of posting 0, which change
        // would refuse.
        minus.add("eventList", count > 1
                ? onClick(post("/n/api/intention/cart/change", params("skuId", skuId, "count", count - 1)))
                : onClick(askRemove));
        JsonObject plus = new JsonObject();
        plus.add("icon", block(img("plus.png")));
        // Plus is disabled once count reaches the stock, and change refuses any count above it
        // anyway.
        plus.add("enable", block(count < stock(sku)));
        plus.add("eventList", onClick(post("/n/api/intention/cart/change", params("skuId", skuId, "count", count + 1))));
        JsonObject skuCnt = new JsonObject();
        skuCnt.add("count", block(count));
        skuCnt.add("minusBtn", minus);
        skuCnt.add("plusBtn", plus);
        JsonObject swipe = new JsonObject();
        swipe.add("title", block("Delete", style("color", "#FFFFFF", "backgroundColor", "#D0021B"), onClick(askRemove)));
        JsonArray swipes = new JsonArray();
        swipes.add(swipe);
        JsonObject out = new JsonObject();
        out.add("checkBtn", check);
        out.add("goodsInfo", info);
        out.add("specification", spec);
        out.add("skuCnt", skuCnt);
        out.add("firstPrice", priceText(money(price(goods)), style("color", "#D0021B", "fontWeight", "bold")));
        // compareTo, unlike equals, ignores scale, so "20.0" and "20.00" count as one price and no
        // struck-through price is shown.
        if (original(goods).compareTo(price(goods)) != 0) {
            out.add("secondPrice", priceText(money(original(goods)), style("color", "#999999", "textDecoration", "line-through")));
        }
        out.add("swipeActions", swipes);
        return out;
    }

    private static JsonArray priceText(String text, JsonObject style) {
        JsonObject part = new JsonObject();
        part.add("text", block(text, style, null));
        JsonArray out = new JsonArray();
        out.add(part);
        return out;
    }

    private static JsonObject detail(String name, String title, String price) {
        JsonObject out = new JsonObject();
        out.add("title", block(title));
        out.add("price", block(price));
        return node(name, "price_detail", "body", out);
    }

    private JsonObject checkoutBar(boolean all, BigDecimal total, BigDecimal savings, int checked) {
        JsonObject allBtn = new JsonObject();
        allBtn.add("title", block("All"));
        allBtn.add("selected", block(all));
        allBtn.add("selectedIcon", block(img("check-on.png")));
        allBtn.add("normalIcon", block(img("check-off.png")));
        // This post carries no skuId, so select sets every line to the opposite of all.
        allBtn.add("eventList", onClick(post("/n/api/intention/cart/select", params("selected", !all))));
        JsonArray prices = new JsonArray();
        JsonObject first = new JsonObject();
        first.add("symbolPrice", block(money(total), style("fontWeight", "bold"), null));
        prices.add(first);
        JsonObject second = new JsonObject();
        second.add("symbolPrice", block("Saved " + money(savings), style("color", "#D0021B"), null));
        prices.add(second);
        JsonObject checkout = new JsonObject();
        checkout.add("title", block("Checkout (" + checked + ")", style("color", "#FFFFFF"),
                onClick(post("/n/api/intention/cart/checkout", null))));
        JsonObject out = new JsonObject();
        out.add("allBtn", allBtn);
        out.add("prices", prices);
        out.add("checkoutBtn", checkout);
        return out;
    }

    /** The address of a picture: the bag's own, or else a placeholder picture of the backend. */
    String img(String name) {
        // For example, when PICTURES holds "check-on.png", the address is baseUrl +
        // "cart-img/check-on.png", which answer serves.
        return backend.baseUrl() + (new File(PICTURES, name).isFile() ? "cart-img/" : "img/") + name;
    }

    /** What the goods sells for: its promotion price, or its sale price. */
    static BigDecimal price(JsonObject goods) {
        // The string constructor keeps the catalogue's decimals exact.
        return new BigDecimal(goods.has("promotePrice") ? goods.get("promotePrice").getAsString() : goods.get("salePrice").getAsString());
    }

    /**
     * The original price is the salePrice even without a promotion, and then it equals price.
     */
    static BigDecimal original(JsonObject goods) {
        return new BigDecimal(goods.get("salePrice").getAsString());
    }

    /** An amount in the catalogue's currency, e.g. £29.90. */
    String money(BigDecimal amount) {
        // The symbol comes from the first catalogue entry alone: salePriceText "£29.90" with
        // salePrice "29.90" removed leaves "£". An empty catalogue throws here. Rounding is
        // half-up to two places, so 29.9 gives £29.90 and 1.005 gives £1.01.
        JsonObject first = backend.data().getAsJsonArray("catalogue").get(0).getAsJsonObject();
        String symbol = first.get("salePriceText").getAsString().replace(first.get("salePrice").getAsString(), "");
        return symbol + amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    JsonObject cart() {
        return backend.data().getAsJsonObject("cart");
    }

    JsonArray lines() {
        return cart().getAsJsonArray("items");
    }

    JsonObject line(int skuId) {
        // This returns the first line with that skuId; add never makes a second line for a SKU.
        for (JsonElement e : lines()) {
            if (e.getAsJsonObject().get("skuId").getAsInt() == skuId) return e.getAsJsonObject();
        }
        return null;
    }

    /** The SKU of that id, or null. */
    JsonObject sku(int skuId) {
        // The SKUs are scanned in full on each call, and the first match wins.
        for (JsonElement e : backend.data().getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("skuId").getAsInt() == skuId) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject goodsOf(JsonObject sku) {
        return backend.goods(sku.get("goodsId").getAsInt());
    }

    int stock(JsonObject sku) {
        // A SKU's own stock wins; without one, the stock of its goods (currentStorage) applies.
        return sku.has("stock") ? sku.get("stock").getAsInt() : goodsOf(sku).get("currentStorage").getAsInt();
    }
}
