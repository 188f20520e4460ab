/*
 * Part of the stand-in for the shop's API server (see ShopBackend): checkout, orders and payment.
 * A checkout of the bag (CartCalls) shows by its token; placing it makes an order of its lines at
 * the shipping address and takes them out of the bag. Orders live in the data file
 * under "orders", each with its lines, address, status (unpaid, processing, shipped, delivered,
 * cancelled) and packages with their tracking events. The payment service is not rebuilt: its
 * stand-in (PaymentService) answers every order unpaid until a test's own call settles it. An
 * order's "return" is the return that the account of its userId asked for (the returns list).
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static shopbackend.Lopt.block;
import static shopbackend.Lopt.node;
import static shopbackend.Lopt.onClick;
import static shopbackend.Lopt.params;
import static shopbackend.Lopt.post;
import static shopbackend.Lopt.route;
import static shopbackend.Lopt.style;
import static shopbackend.Lopt.then;

final class OrderCalls implements Calls {

    /** How long an unpaid order waits for its payment. */
    static final long PAY_WITHIN = 24L * 3600 * 1000;

    private final ShopBackend backend;
    private final CartCalls cart;

    OrderCalls(ShopBackend backend, CartCalls cart) {
        this.backend = backend;
        this.cart = cart;
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        switch (path) {
            case "/n/api/trade/buy/previewOrder":
                return preview(body);
            case "/n/api/trade/buy/placeOrder":
                return place(body);
            case "/n/api/trade/buy/cashier/previewPay":
                return cashier(body);
            case "/n/api/trade/buy/cashier/check":
                return payable(body);
            case "/n/api/trade/buy/cashier/payResult":
                return payResult(body);
            case "/n/api/trade/v1/order/list":
                return list(query.getOrDefault("orderStatus", ""), null);
            case "/n/api/trade/v1/order/search":
                return list("", query.getOrDefault("keyword", ""));
            case "/n/api/trade/v1/order/detail":
                return detail(query.get("orderId"));
            case "/n/api/trade/v1/order/packages":
                return packages(query.get("orderId"));
            case "/n/api/trade/v1/order/tracking":
                return tracking(query.get("id"));
            case "/n/api/trade/v1/order/cancelReasons":
                return backend.data().get("cancelReasons");
            case "/api/v1/shop/order/cancel":
                return cancel(body);
            case "/api/v2/shop/aftersales/returnList":
                return returns(UserCalls.user(backend, exchange));
            default:
                return null;
        }
    }

    // ---- checkout -------------------------------------------------------------------------------

    private JsonArray checkoutLines(JsonObject body) {
        String token = Lopt.text(body, "token");
        JsonElement lines = token == null ? null : cart.checkouts().get(token);
        if (lines == null) throw new ShopBackend.Refused(400, "This checkout has expired, please check out again from your bag");
        return lines.getAsJsonArray();
    }

    /** The checkout page: the shipping address, the goods, the prices and the place-order button. */
    private JsonElement preview(JsonObject body) {
        JsonArray lines = checkoutLines(body);
        String token = Lopt.text(body, "token");
        JsonArray children = new JsonArray();
        children.add(address("preview_address", "preview_address", backend.data().getAsJsonObject("shippingAddress")));
        JsonArray images = new JsonArray();
        BigDecimal subtotal = BigDecimal.ZERO, total = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = cart.goodsOf(cart.sku(line.get("skuId").getAsInt()));
            int count = line.get("count").getAsInt();
            JsonObject image = new JsonObject();
            image.add("imageUrl", block(goods.get("skcMainImg").getAsString()));
            image.add("skuNum", block("x" + count));
            images.add(image);
            subtotal = subtotal.add(CartCalls.original(goods).multiply(BigDecimal.valueOf(count)));
            total = total.add(CartCalls.price(goods).multiply(BigDecimal.valueOf(count)));
        }
        JsonObject goodsList = new JsonObject();
        goodsList.add("skuImageDataList", images);
        children.add(node("goods_image", "goods_image", "body", goodsList));
        children.add(price("price_subtotal", "Subtotal", cart.money(subtotal)));
        children.add(price("price_savings", "Savings", "-" + cart.money(subtotal.subtract(total))));
        children.add(price("price_shipping", "Shipping", "Free"));
        children.add(price("price_total", "Total", cart.money(total)));
        children.add(node("preview_button", "preview_button", "footer",
                buttons(button("placeOrder", "Place order " + cart.money(total), post("/n/api/trade/buy/placeOrder", params("token", token))))));
        return page("Checkout", children);
    }

    /** Places the checkout as an unpaid order, takes its lines out of the bag, and opens the cashier. */
    private JsonElement place(JsonObject body) {
        JsonArray lines = checkoutLines(body);
        cart.checkouts().remove(Lopt.text(body, "token"));
        JsonArray orders = orders();
        long id = 1000001L + orders.size();
        long now = System.currentTimeMillis();
        JsonArray orderLines = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = cart.goodsOf(cart.sku(line.get("skuId").getAsInt()));
            JsonObject out = new JsonObject();
            out.add("skuId", line.get("skuId"));
            out.add("count", line.get("count"));
            out.addProperty("price", CartCalls.price(goods).toPlainString());
            out.addProperty("original", CartCalls.original(goods).toPlainString());
            orderLines.add(out);
            total = total.add(CartCalls.price(goods).multiply(line.get("count").getAsBigDecimal()));
            JsonObject inBag = cart.line(line.get("skuId").getAsInt());
            if (inBag != null) cart.lines().remove(inBag);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", String.valueOf(id));
        order.addProperty("orderNo", "RV" + new SimpleDateFormat("yyyyMMdd", Locale.UK).format(new Date(now)) + id);
        order.addProperty("status", "unpaid");
        order.addProperty("createdAt", now);
        order.add("lines", orderLines);
        order.addProperty("total", total.toPlainString());
        order.add("address", backend.data().getAsJsonObject("shippingAddress").deepCopy());
        order.add("packages", new JsonArray());
        orders.add(order);
        return route("/order/cashier?order_no=" + order.get("orderNo").getAsString());
    }

    // ---- cashier and payment --------------------------------------------------------------------

    /** The cashier of an order: the amount to pay, the time left, the ways to pay and the pay button. */
    private JsonElement cashier(JsonObject body) {
        JsonObject order = orderByNo(Lopt.text(body, "orderNo"));
        JsonArray children = new JsonArray();
        if (!"unpaid".equals(order.get("status").getAsString())) {
            children.add(content("paid", "Order " + order.get("orderNo").getAsString() + " is " + statusText(order)));
            children.add(node("cashier_button", "cashier_button", "footer",
                    buttons(button("viewOrder", "View order", route("/order/detail?order_id=" + order.get("orderId").getAsString())))));
            return page("Payment", children);
        }
        children.add(content("order_no", "Order " + order.get("orderNo").getAsString()));
        if (order.has("payAttempts")) children.add(content("not_paid", "Payment not completed, please try again"));
        children.add(content("pay_before", "Pay within 24 hours, before " + date(order.get("createdAt").getAsLong() + PAY_WITHIN)));
        children.add(price("price_total", "Amount to pay", cart.money(order.get("total").getAsBigDecimal())));
        String orderNo = order.get("orderNo").getAsString();
        JsonObject pay = then(Lopt.action("payWithJuspay", null, null, params("orderId", order.get("orderId").getAsString(), "payNo", orderNo)),
                then(post("/n/api/trade/buy/cashier/payResult", params("orderNo", orderNo)), Lopt.update()));
        children.add(node("cashier_button", "cashier_button", "footer",
                buttons(button("payNow", "Pay " + cart.money(order.get("total").getAsBigDecimal()), pay))));
        return page("Payment", children);
    }

    /**
     * Whether an order may still be paid, before its cashier opens: the app goes on only when the
     * envelope's message is "ok".
     */
    private JsonElement payable(JsonObject body) {
        JsonObject order = orderByNo(Lopt.text(body, "orderNo"));
        if (!"unpaid".equals(order.get("status").getAsString())) {
            throw new ShopBackend.Refused(400, "This order is " + statusText(order).toLowerCase(Locale.ROOT) + " and needs no payment");
        }
        throw new ShopBackend.Refused(200, "ok", new JsonObject());
    }

    /**
     * Asks the payment service after a payment was started: the stand-in answers unpaid (the
     * attempt is noted, and the cashier says so) until a test sets the order paid. The cashier
     * reloads either way.
     */
    private JsonElement payResult(JsonObject body) {
        JsonObject order = orderByNo(Lopt.text(body, "orderNo"));
        if ("unpaid".equals(order.get("status").getAsString())) {
            order.addProperty("payAttempts", order.has("payAttempts") ? order.get("payAttempts").getAsInt() + 1 : 1);
        }
        return Lopt.update();
    }

    // ---- orders ---------------------------------------------------------------------------------

    /** The order list, filtered by status or by a keyword (an order number or a goods name). */
    private JsonElement list(String status, String keyword) {
        JsonArray children = new JsonArray();
        if (keyword == null) {
            JsonArray tags = new JsonArray();
            String[][] tabs = {{"All", ""}, {"Unpaid", "unpaid"}, {"Processing", "processing"}, {"Shipped", "shipped"},
                    {"Delivered", "delivered"}, {"Cancelled", "cancelled"}};
            for (String[] tab : tabs) {
                JsonObject tag = new JsonObject();
                tag.add("title", block(tab[0]));
                tag.add("status", block(tab[1]));
                tag.add("unReadNum", block(0));
                tag.add("selected", block(tab[1].equals(status)));
                tags.add(tag);
            }
            JsonObject state = new JsonObject();
            state.add("orderStatusTagDataList", tags);
            state.add("actions", new JsonArray());
            JsonObject strip = node("order_list_status_tag_1", "order_list_status_tag", "header", state);
            strip.add("domBlock", block(null, null, onClick(Lopt.update())));
            children.add(strip);
        }
        JsonArray orders = orders();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (!status.isEmpty() && !status.equals(order.get("status").getAsString())) continue;
            if (keyword != null && !matches(order, keyword)) continue;
            children.add(item(order));
        }
        if (children.size() == (keyword == null ? 1 : 0)) {
            JsonObject empty = new JsonObject();
            empty.add("title", block(keyword == null ? "You have no orders yet" : "No orders match \"" + keyword + "\""));
            children.add(node("order_list_empty", "order_list_empty", "body", empty));
        }
        JsonObject page = page("My orders", children);
        page.getAsJsonObject("root").getAsJsonObject("domBlocks").addProperty("placeholder", "Order number or goods name");
        return page;
    }

    /** The returns of the signed-in account, newest order first; a visitor has none. */
    private JsonElement returns(JsonObject user) {
        JsonArray out = new JsonArray();
        JsonArray orders = orders();
        for (int i = orders.size() - 1; i >= 0 && user != null; i--) {
            JsonObject ret = orders.get(i).getAsJsonObject().getAsJsonObject("return");
            if (ret == null || !user.get("userId").equals(ret.get("userId"))) continue;
            JsonObject entry = new JsonObject();
            entry.add("afterSalesId", ret.get("afterSalesId"));
            out.add(entry);
        }
        return out;
    }

    private boolean matches(JsonObject order, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty() || order.get("orderNo").getAsString().toLowerCase(Locale.ROOT).contains(k)) return true;
        for (JsonElement e : order.getAsJsonArray("lines")) {
            JsonObject goods = cart.goodsOf(cart.sku(e.getAsJsonObject().get("skuId").getAsInt()));
            if (goods.get("goodsName").getAsString().toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    /** One order of the list: its status, pictures, amount and buttons; a tap opens its detail. */
    private JsonObject item(JsonObject order) {
        String orderId = order.get("orderId").getAsString();
        JsonObject title = new JsonObject();
        title.add("title", block(statusText(order), style("fontWeight", "bold"), null));
        title.add("icon", block(cart.img("status-" + order.get("status").getAsString() + ".png")));
        title.add("leftTime", leftTime(order));
        title.add("orderId", block(orderId));
        JsonArray images = new JsonArray();
        int count = 0;
        for (JsonElement e : order.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject image = new JsonObject();
            image.add("imageUrl", block(cart.goodsOf(cart.sku(line.get("skuId").getAsInt())).get("skcMainImg").getAsString()));
            image.add("skuNum", block("x" + line.get("count").getAsInt()));
            images.add(image);
            count += line.get("count").getAsInt();
        }
        JsonObject image = new JsonObject();
        image.add("skuImageDataList", images);
        image.add("orderId", block(orderId));
        JsonObject amount = new JsonObject();
        amount.add("goodsNum", block(count + (count == 1 ? " item" : " items")));
        amount.add("amountTitle", block("Total:"));
        amount.add("symbolTotalAmount", block(cart.money(order.get("total").getAsBigDecimal()), style("fontWeight", "bold"), null));
        JsonObject buttons = new JsonObject();
        buttons.add("actions", listButtons(order));
        buttons.add("orderId", block(orderId));
        buttons.add("orderNo", block(order.get("orderNo").getAsString()));
        JsonObject item = node("order_" + orderId, "order_list_item", "body", null,
                node("order_" + orderId + "_title", "order_list_item_title", "body", title),
                node("order_" + orderId + "_image", "order_list_item_image", "body", image),
                node("order_" + orderId + "_amount", "order_list_item_amount", "body", amount),
                node("order_" + orderId + "_buttons", "order_list_item_buttons", "body", buttons));
        item.add("domBlock", block(null, null, onClick(route("/order/detail?order_id=" + orderId))));
        return item;
    }

    private JsonArray listButtons(JsonObject order) {
        JsonArray out = new JsonArray();
        String orderId = order.get("orderId").getAsString(), orderNo = order.get("orderNo").getAsString();
        if ("unpaid".equals(order.get("status").getAsString())) {
            JsonObject pay = then(Lopt.action("orderPaySubmit", null, null, null),
                    post("/n/api/trade/buy/cashier/check", params("orderNo", orderNo, "orderId", orderId,
                            "amount", cart.money(order.get("total").getAsBigDecimal()), "isCashier", true)),
                    Lopt.action("redirect", "/order/cashier?order_no=" + orderNo, null, null));
            out.add(listButton("payNow", "Pay now", pay));
        }
        if (order.getAsJsonArray("packages").size() > 0) {
            out.add(listButton("track", "Track", route("/order/packages?order_id=" + orderId)));
        }
        out.add(listButton("detail", "Details", route("/order/detail?order_id=" + orderId)));
        return out;
    }

    private static JsonObject listButton(String key, String title, JsonObject action) {
        JsonObject out = new JsonObject();
        out.add("key", block(key));
        out.add("title", block(title));
        out.add("eventList", onClick(action));
        return out;
    }

    /** An order's detail: status, address, goods, prices, order number and date, and its buttons. */
    private JsonElement detail(String orderId) {
        JsonObject order = order(orderId);
        JsonArray children = new JsonArray();
        JsonObject status = new JsonObject();
        status.add("title", block(statusText(order)));
        status.add("icon", block(cart.img("status-" + order.get("status").getAsString() + ".png")));
        status.add("content", block(statusContent(order)));
        if ("unpaid".equals(order.get("status").getAsString())) status.add("leftTime", leftTime(order));
        children.add(node("order_detail_title", "order_detail_title", "body", status));
        children.add(address("order_detail_delivery_address", "order_detail_delivery_address", order.getAsJsonObject("address")));
        int i = 0;
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject sku = cart.sku(line.get("skuId").getAsInt());
            JsonObject goods = cart.goodsOf(sku);
            subtotal = subtotal.add(line.get("original").getAsBigDecimal().multiply(line.get("count").getAsBigDecimal()));
            children.add(node("order_detail_goods_" + i++, "preview_goods", "body", goodsRow(line, sku, goods)));
        }
        BigDecimal total = order.get("total").getAsBigDecimal();
        children.add(price("price_subtotal", "Subtotal", cart.money(subtotal)));
        children.add(price("price_savings", "Savings", "-" + cart.money(subtotal.subtract(total))));
        children.add(price("price_total", "Total", cart.money(total)));
        children.add(content("order_no", "Order No. " + order.get("orderNo").getAsString()));
        children.add(content("order_time", "Placed on " + date(order.get("createdAt").getAsLong())));
        if (order.has("cancelReason")) children.add(content("cancel_reason", "Cancelled: " + order.get("cancelReason").getAsString()));
        JsonArray actions = new JsonArray();
        String state = order.get("status").getAsString();
        if ("unpaid".equals(state) || "processing".equals(state)) {
            JsonObject cancel = Lopt.action("cancelOrder", "/n/api/trade/v1/order/cancelReasons", "get",
                    params("orderId", orderId, "isPaid", "processing".equals(state)));
            JsonObject[] peers = new JsonObject[2];
            String[] keys = {"beforePayOrderCancel", "afterOrderCancel"};
            for (int k = 0; k < keys.length; k++) {
                peers[k] = then(Lopt.action(keys[k], null, null, null),
                        then(post("/api/v1/shop/order/cancel", params("orderId", orderId)), Lopt.update()));
            }
            then(cancel, peers);
            actions.add(button("cancelOrder", "Cancel order", cancel));
        }
        if ("unpaid".equals(state)) {
            actions.add(button("payNow", "Pay now", route("/order/cashier?order_no=" + order.get("orderNo").getAsString())));
        } else if (order.getAsJsonArray("packages").size() > 0) {
            actions.add(button("track", "Track packages", route("/order/packages?order_id=" + orderId)));
        }
        if (actions.size() > 0) {
            JsonObject bar = new JsonObject();
            bar.add("actions", actions);
            children.add(node("order_detail_button", "order_detail_button", "footer", bar));
        }
        return page("Order details", children);
    }

    /** Cancels an unpaid or paid but unshipped order with the reason chosen. */
    private JsonElement cancel(JsonObject body) {
        JsonObject order = order(Lopt.text(body, "orderId"));
        String state = order.get("status").getAsString();
        if (!"unpaid".equals(state) && !"processing".equals(state)) {
            throw new ShopBackend.Refused(400, "This order can no longer be cancelled");
        }
        String reasonId = Lopt.text(body, "reasonId");
        String reason = null;
        for (JsonElement e : backend.data().getAsJsonObject("cancelReasons").getAsJsonArray("reasonInfoVOList")) {
            if (e.getAsJsonObject().get("reasonId").getAsString().equals(reasonId)) reason = e.getAsJsonObject().get("reasonName").getAsString();
        }
        if (reason == null) throw new ShopBackend.Refused(400, "Please choose a reason");
        String text = Lopt.text(body, "reason");
        order.addProperty("status", "cancelled");
        order.addProperty("cancelReason", text == null || text.isEmpty() ? reason : reason + " (" + text + ")");
        return Lopt.update();
    }

    /** The packages of an order: each with its carrier, tracking number and goods. */
    private JsonElement packages(String orderId) {
        JsonObject order = order(orderId);
        JsonArray list = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("packages")) {
            JsonObject pack = e.getAsJsonObject();
            JsonArray skus = new JsonArray();
            for (JsonElement s : pack.getAsJsonArray("skus")) {
                JsonObject line = null;
                for (JsonElement l : order.getAsJsonArray("lines")) {
                    if (l.getAsJsonObject().get("skuId").getAsInt() == s.getAsInt()) line = l.getAsJsonObject();
                }
                JsonObject sku = new JsonObject();
                sku.addProperty("coverImage", cart.goodsOf(cart.sku(s.getAsInt())).get("skcMainImg").getAsString());
                sku.addProperty("skuCnt", line == null ? 1 : line.get("count").getAsInt());
                skus.add(sku);
            }
            JsonObject info = new JsonObject();
            info.addProperty("shippingName", pack.get("carrier").getAsString());
            info.addProperty("shippingNo", pack.get("trackingNo").getAsString());
            info.add("skus", skus);
            list.add(info);
        }
        JsonObject out = new JsonObject();
        out.addProperty("infoText", list.size() == 0 ? "This order has not been shipped yet"
                : "Your order is in " + list.size() + (list.size() == 1 ? " package" : " packages"));
        out.add("trackingInfoVOList", list);
        return out;
    }

    /** The tracking of a package by its tracking number: its events, the newest first. */
    private JsonElement tracking(String trackingNo) {
        for (JsonElement o : orders()) {
            for (JsonElement e : o.getAsJsonObject().getAsJsonArray("packages")) {
                JsonObject pack = e.getAsJsonObject();
                if (!pack.get("trackingNo").getAsString().equals(trackingNo)) continue;
                JsonArray details = new JsonArray();
                JsonArray events = pack.getAsJsonArray("events");
                for (int i = events.size() - 1; i >= 0; i--) {
                    JsonObject event = events.get(i).getAsJsonObject();
                    JsonObject detail = new JsonObject();
                    detail.addProperty("content", event.get("text").getAsString());
                    detail.addProperty("date", event.get("time").getAsString());
                    detail.addProperty("location", event.get("location").getAsString());
                    detail.addProperty("status", i == events.size() - 1 ? 1 : 0);
                    details.add(detail);
                }
                JsonObject track = new JsonObject();
                track.addProperty("name", pack.get("carrier").getAsString());
                track.addProperty("trackingNo", trackingNo);
                track.addProperty("showCopyFlag", true);
                track.add("details", details);
                JsonArray trackings = new JsonArray();
                trackings.add(track);
                JsonObject out = new JsonObject();
                out.addProperty("shippingName", pack.get("carrier").getAsString());
                out.addProperty("shippingNo", trackingNo);
                out.add("trackings", trackings);
                return out;
            }
        }
        throw new ShopBackend.Refused(400, "No package has the tracking number " + trackingNo);
    }

    // ---- parts of pages -------------------------------------------------------------------------

    /** A goods line of an order as a goods row that only shows: picture, name, colour and size, count, prices. */
    private JsonObject goodsRow(JsonObject line, JsonObject sku, JsonObject goods) {
        JsonObject thumb = new JsonObject();
        thumb.add("goodsThumb", block(goods.get("skcMainImg").getAsString(), null, onClick(route("/goods/" + goods.get("goodsId").getAsString()))));
        JsonArray images = new JsonArray();
        images.add(thumb);
        JsonObject info = new JsonObject();
        info.add("goodsId", block(goods.get("goodsId").getAsString()));
        info.add("skuId", block(sku.get("skuId").getAsString()));
        info.add("goodsName", block(goods.get("goodsName").getAsString()));
        info.add("imageList", images);
        JsonArray spec = new JsonArray();
        for (String text : new String[]{sku.get("color").getAsString(), "/", sku.get("size").getAsString()}) {
            JsonObject part = new JsonObject();
            part.add("text", block(text));
            spec.add(part);
        }
        JsonObject skuCnt = new JsonObject();
        skuCnt.add("count", block(line.get("count").getAsInt()));
        skuCnt.add("noBorder", block(true));
        JsonObject out = new JsonObject();
        out.add("goodsInfo", info);
        out.add("specification", spec);
        out.add("skuCnt", skuCnt);
        out.add("disableChangeSKU", block(true));
        out.add("firstPrice", priceParts(cart.money(line.get("price").getAsBigDecimal()), style("fontWeight", "bold")));
        if (line.get("price").getAsBigDecimal().compareTo(line.get("original").getAsBigDecimal()) != 0) {
            out.add("secondPrice", priceParts(cart.money(line.get("original").getAsBigDecimal()), style("color", "#999999", "textDecoration", "line-through")));
        }
        return out;
    }

    private static JsonArray priceParts(String text, JsonObject style) {
        JsonObject part = new JsonObject();
        part.add("text", block(text, style, null));
        JsonArray out = new JsonArray();
        out.add(part);
        return out;
    }

    private static JsonObject page(String title, JsonArray children) {
        JsonObject root = node("root_1", "root", null, null);
        root.add("children", children);
        JsonObject blocks = new JsonObject();
        blocks.addProperty("title", title);
        root.add("domBlocks", blocks);
        return Lopt.page(root);
    }

    private JsonObject address(String name, String type, JsonObject address) {
        JsonObject out = new JsonObject();
        out.add("receiverName", block(address.get("name").getAsString(), style("fontWeight", "bold"), null));
        out.add("phonePrefix", block(address.get("phonePrefix").getAsString()));
        out.add("phone", block(address.get("phone").getAsString()));
        out.add("address", block(address.get("address").getAsString()));
        out.add("anotherAddress", block(address.get("region").getAsString()));
        out.add("locationIcon", block(cart.img("location.png")));
        out.add("actions", new JsonArray());
        out.add("changeAddress", new JsonObject());
        return node(name, type, "body", out);
    }

    private static JsonObject price(String name, String title, String amount) {
        JsonObject out = new JsonObject();
        out.add("title", block(title));
        out.add("symbolPrice", block(amount));
        out.add("price", new JsonArray());
        return node(name, "price", "body", out);
    }

    private static JsonObject content(String name, String text) {
        JsonObject out = new JsonObject();
        out.add("content", block(text));
        return node(name, "content_bar", "body", out);
    }

    private static JsonObject button(String key, String title, JsonObject action) {
        JsonObject out = new JsonObject();
        out.add("key", block(key));
        out.add("title", block(title, null, onClick(action)));
        return out;
    }

    private static JsonObject buttons(JsonObject... actions) {
        JsonArray list = new JsonArray();
        for (JsonObject action : actions) list.add(action);
        JsonObject out = new JsonObject();
        out.add("actions", list);
        return out;
    }

    /** The countdown to the end of an unpaid order's payment time. */
    private static JsonObject leftTime(JsonObject order) {
        JsonObject out = new JsonObject();
        if ("unpaid".equals(order.get("status").getAsString())) {
            out.add("timestamp", block(order.get("createdAt").getAsLong() + PAY_WITHIN));
            out.add("countdown", block(true));
        }
        return out;
    }

    private static String statusText(JsonObject order) {
        switch (order.get("status").getAsString()) {
            case "unpaid":
                return "Awaiting payment";
            case "processing":
                return "Processing";
            case "shipped":
                return "Shipped";
            case "delivered":
                return "Delivered";
            default:
                return "Cancelled";
        }
    }

    private static String statusContent(JsonObject order) {
        switch (order.get("status").getAsString()) {
            case "unpaid":
                return "Pay within 24 hours or the order is cancelled";
            case "processing":
                return "We are preparing your order";
            case "shipped":
                return "Your order is on its way";
            case "delivered":
                return "Your order has been delivered";
            default:
                return "This order was cancelled";
        }
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy HH:mm", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    JsonArray orders() {
        return backend.data().getAsJsonArray("orders");
    }

    private JsonObject order(String orderId) {
        for (JsonElement e : orders()) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) return e.getAsJsonObject();
        }
        throw new ShopBackend.Refused(400, "No order " + orderId);
    }

    private JsonObject orderByNo(String orderNo) {
        for (JsonElement e : orders()) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) return e.getAsJsonObject();
        }
        throw new ShopBackend.Refused(400, "No order " + orderNo);
    }
}
