/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the goods detail page and the
 * reviews. The detail is built from the catalogue entry (description, pictures, size chart, care
 * guide, collocations) and from the goods' SKUs in the data file's "skus", which the cart reads
 * too: their colours and sizes, and each one's stock. The reviews are the data file's "reviews",
 * keyed by goods id. An unknown goods id is refused with 801, the detail page's "goods not found".
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class DetailCalls implements Calls {

    static final int GOODS_NOT_FOUND = 801;

    /** The modules of the experiment's detail page (item/v4/detail), in the page's order. */
    private static final String[] V4_MODULES = {"images", "title", "price", "colors", "sizes", "deliveryInfo",
            "aboutProduct", "careGuide", "commentOverview", "collocations"};

    private final ShopBackend backend;

    DetailCalls(ShopBackend backend) {
        this.backend = backend;
        // Goods that the data file gives no SKUs are sold as one, as a shop sells them: one colour, one size, the goods' stock.
        for (JsonElement e : backend.data().getAsJsonArray("catalogue")) {
            int goodsId = e.getAsJsonObject().get("goodsId").getAsInt();
            if (!skus(goodsId).isEmpty()) continue;
            JsonObject sku = new JsonObject();
            sku.addProperty("skuId", goodsId * 100 + 1);
            sku.addProperty("goodsId", goodsId);
            sku.addProperty("color", "One colour");
            sku.addProperty("size", "One size");
            sku.addProperty("stock", GoodsCalls.intOr(e.getAsJsonObject(), "currentStorage", 0));
            backend.data().getAsJsonArray("skus").add(sku);
        }
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        switch (path) {
            case "/n/api/trade/intention/item/detail":
                return detail(intOf(body, "goodsId"));
            case "/n/api/intention/item/v4/detail": {
                // The experiment's detail: the same data, with the order of its page's modules.
                JsonObject out = detail(intOf(body, "goodsId"));
                JsonArray modules = new JsonArray();
                for (String name : V4_MODULES) {
                    JsonObject module = new JsonObject();
                    module.addProperty("name", name);
                    modules.add(module);
                }
                out.add("modules", modules);
                JsonObject goods = entry(intOf(body, "goodsId"));
                if (goods.has("discountValueText")) out.add("discountValueText", goods.get("discountValueText"));
                return out;
            }
            case "/n/api/intention/v2/item/queryAllSkcCollocations":
                return collocations(intOf(body, "goodsId"));
            case "/n/api/trade/intention/comment/commentOverview":
                return commentOverview(Integer.parseInt(query.getOrDefault("goodsId", "0")),
                        Integer.parseInt(query.getOrDefault("size", "3")));
            case "/n/api/buyer/sr/recommend/itemDetail":
                return recommend(body);
            case "/api/v1/shop/comment/mark":
                return reviewPage(Integer.parseInt(query.getOrDefault("goodsId", "0")), Integer.parseInt(query.getOrDefault("sortType", "0")),
                        Integer.parseInt(query.getOrDefault("offset", "1")), Integer.parseInt(query.getOrDefault("size", "10")));
            case "/api/v1/shop/comment/viewCommentDetail": {
                JsonObject out = new JsonObject();
                JsonArray list = new JsonArray();
                list.add(review(Integer.parseInt(query.getOrDefault("id", "0"))));
                out.add("commentInfoList", backend.resolve(list));
                return out;
            }
            case "/api/v1/shop/comment/translationLanguages": {
                JsonArray out = new JsonArray();
                for (JsonElement language : backend.data().getAsJsonArray("translationLanguages")) {
                    JsonObject item = new JsonObject();
                    item.add("language", language);
                    out.add(item);
                }
                return out;
            }
            case "/api/v1/shop/comment/translate":
                return translate(intOf(body, "commentId"), str(body, "translationLanguage"));
            case "/api/v1/shop/comment/likeOrUnLike":
                return like(intOf(body, "commentId"), intOf(body, "likeFlag"));
            case "/n/api/trade/intention/tag/semiDialog":
                return semiDialog(str(body, "typeName"), intOf(body, "goodsId"));
            case "/api/v1/shop/common/delivery/info/v2":
            case "/n/api/intention/item/v4/deliveryInfo":
                // The delivery of a goods to a pin code: the same notice as the detail's own.
                entry(Integer.parseInt(query.getOrDefault("spuId", "0")));
                return backend.data().get("detailNotice");
            default:
                return null;
        }
    }

    /** The catalogue entry of goodsId, or the app's "goods not found" refusal. */
    JsonObject entry(int goodsId) {
        JsonObject goods = backend.goods(goodsId);
        if (goods == null) throw new ShopBackend.Refused(GOODS_NOT_FOUND, "This item is no longer available");
        return goods;
    }

    /** The detail page's main data: prices, pictures per colour, specs and SKUs from their stock. */
    JsonObject detail(int goodsId) {
        JsonObject goods = entry(goodsId);
        JsonObject out = new JsonObject();
        out.addProperty("goodsId", goodsId);
        out.addProperty("goodsName", str(goods, "goodsName"));
        out.addProperty("goodsDescription", str(goods, "description"));
        String sale = str(goods, "salePrice"), promote = goods.has("promotePrice") ? str(goods, "promotePrice") : sale;
        out.addProperty("salesPrice", sale);
        out.addProperty("salesPriceText", str(goods, "salePriceText"));
        out.addProperty("promotePrice", promote);
        out.addProperty("promotePriceText", goods.has("promotePriceText") ? str(goods, "promotePriceText") : str(goods, "salePriceText"));
        out.addProperty("isPromotion", goods.has("promotePrice"));
        out.addProperty("discountValue", goods.has("discountValue") ? goods.get("discountValue").getAsInt() : 0);
        out.addProperty("currencySymbol", str(goods, "salePriceText").substring(0, 1));
        out.addProperty("isOnSale", true);
        out.addProperty("isWish", false);

        // Colours and sizes in the order the goods' SKUs name them; "One size" alone is no choice.
        List<JsonObject> skus = skus(goodsId);
        List<String> colors = values(skus, "color"), sizes = values(skus, "size");
        if (sizes.equals(Collections.singletonList("One size"))) sizes.clear();
        JsonArray images = new JsonArray();
        int pictures = goods.has("pictures") ? goods.get("pictures").getAsInt() : 2;
        for (String color : colors) {
            int colorId = colorId(goodsId, colors, color);
            for (int i = 1; i <= pictures; i++) {
                JsonObject image = new JsonObject();
                image.addProperty("goodsId", goodsId);
                image.addProperty("colorId", colorId);
                image.addProperty("picId", colorId * 10 + i);
                image.addProperty("picType", 1);
                image.addProperty("picThumb", backend.baseUrl() + "img/" + goodsId + "-" + colorId + "-" + i + ".png");
                image.addProperty("originalPic", image.get("picThumb").getAsString());
                images.add(image);
            }
        }
        if (images.size() == 0) {
            JsonObject image = new JsonObject();
            image.addProperty("goodsId", goodsId);
            image.addProperty("picType", 1);
            image.addProperty("picThumb", str(goods, "skcMainImg"));
            images.add(image);
        }
        out.add("images", images);

        JsonArray specs = new JsonArray();
        if (!colors.isEmpty()) specs.add(spec(goodsId, 1, "Color", colors, skus, "color"));
        if (!sizes.isEmpty()) specs.add(spec(goodsId, 2, "Size", sizes, skus, "size"));
        out.add("specs", specs);
        JsonArray skuList = new JsonArray();
        boolean anyInStock = false;
        for (JsonObject sku : skus) {
            boolean inStock = sku.get("stock").getAsInt() > 0;
            anyInStock |= inStock;
            String valueId = String.valueOf(colorId(goodsId, colors, str(sku, "color")));
            if (!sizes.isEmpty()) valueId += "_" + (sizes.indexOf(str(sku, "size")) + 1);
            JsonObject item = new JsonObject();
            item.addProperty("saleSkuId", sku.get("skuId").getAsInt());
            item.addProperty("skuValueId", valueId);
            item.addProperty("skuValue", str(sku, "color") + (sizes.isEmpty() ? "" : " / " + str(sku, "size")));
            item.addProperty("skuThumb", images.get(0).getAsJsonObject().get("picThumb").getAsString());
            item.addProperty("salePrice", cents(sale));
            item.addProperty("salesPriceText", str(goods, "salePriceText"));
            item.addProperty("promotePrice", cents(promote));
            item.addProperty("promotePriceText", out.get("promotePriceText").getAsString());
            item.add("discountValue", out.get("discountValue"));
            item.addProperty("isInStock", inStock ? 1 : 0);
            item.addProperty("isOnSale", 1);
            item.addProperty("buttonType", inStock ? 1 : 2);
            skuList.add(item);
        }
        out.add("skus", skuList);
        out.addProperty("defaultButtonType", anyInStock || skus.isEmpty() ? 1 : 2);

        JsonArray reviews = reviews(goodsId);
        double score = 0;
        for (JsonElement r : reviews) score += r.getAsJsonObject().get("productScore").getAsDouble();
        out.addProperty("totalCommentSize", reviews.size());
        out.addProperty("comprehensiveScore", reviews.size() == 0 ? 0 : Math.round(score / reviews.size() * 10) / 10.0);
        for (String key : new String[]{"sizeChartBOS", "careGuide", "aboutProduct"}) {
            if (goods.has(key)) out.add(key, goods.get(key));
        }
        if (goods.has("sizeChartBOS")) out.addProperty("productText", "Measured flat, in the size shown");
        if (goods.has("detailTags")) out.add("tagList", goods.get("detailTags"));
        out.add("notice", backend.data().getAsJsonObject("detailNotice"));
        if (goods.has("collocations")) {
            // The banner's button that opens the look of the shown colour.
            JsonObject button = new JsonObject();
            button.addProperty("text", str(goods.getAsJsonArray("collocations").get(0).getAsJsonObject(), "title"));
            JsonArray buttons = new JsonArray();
            buttons.add(button);
            out.add("goodsPicButtonList", buttons);
        }
        return out;
    }

    /** A spec (colour or size) whose values are available while one of their SKUs is in stock. */
    private static JsonObject spec(int goodsId, int keyId, String name, List<String> values, List<JsonObject> skus, String key) {
        JsonObject spec = new JsonObject();
        spec.addProperty("specificationKeyId", keyId);
        spec.addProperty("specificationKeyName", name);
        JsonArray out = new JsonArray();
        for (String value : values) {
            boolean available = false;
            for (JsonObject sku : skus) available |= str(sku, key).equals(value) && sku.get("stock").getAsInt() > 0;
            JsonObject item = new JsonObject();
            item.addProperty("specificationKeyId", keyId);
            item.addProperty("specificationValueId", keyId == 1 ? colorId(goodsId, values, value) : values.indexOf(value) + 1);
            item.addProperty("specificationValue", value);
            item.addProperty("valueEn", value);
            item.addProperty("isAvailable", available);
            item.addProperty("buttonType", available ? 1 : 2);
            out.add(item);
        }
        spec.add("specificationValues", out);
        return spec;
    }

    List<JsonObject> skus(int goodsId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.data().getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The SKUs' distinct values of key ("color" or "size"), in the order they first come. */
    static List<String> values(List<JsonObject> skus, String key) {
        List<String> out = new ArrayList<>();
        for (JsonObject sku : skus) {
            if (!out.contains(str(sku, key))) out.add(str(sku, key));
        }
        return out;
    }

    /** A colour's id: the goods id and the colour's place among the goods' colours (10011, 10012, ...). */
    static int colorId(int goodsId, List<String> colors, String color) {
        return goodsId * 10 + colors.indexOf(color) + 1;
    }

    /** The looks that wear the goods with others: each lists the other goods with their detail. */
    private JsonObject collocations(int goodsId) {
        JsonObject goods = entry(goodsId);
        JsonArray looks = new JsonArray();
        if (goods.has("collocations")) {
            for (JsonElement e : goods.getAsJsonArray("collocations")) {
                JsonObject look = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                int colorId = colorId(goodsId, values(skus(goodsId), "color"), str(look, "color"));
                item.addProperty("colorId", colorId);
                item.addProperty("collocationText", str(look, "title"));
                item.addProperty("goodsCollocationId", goodsId + "-" + colorId);
                item.addProperty("mainSkuImage", backend.baseUrl() + "img/" + goodsId + "-" + colorId + "-1.png");
                JsonArray list = new JsonArray();
                for (JsonElement id : look.getAsJsonArray("goodsIds")) {
                    if (backend.goods(id.getAsInt()) != null) list.add(detail(id.getAsInt()));
                }
                item.add("collocationList", list);
                looks.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("goodsCollocations", looks);
        return out;
    }

    /**
     * The detail page's recommendations: the other goods, those of the same category first, less
     * the goods already shown, a page (from 1) at a time, with the prices a list gives.
     */
    private JsonObject recommend(JsonObject body) {
        List<String> skip = new ArrayList<>(), categories = new ArrayList<>();
        for (String key : new String[]{"goodsIds", "visitedGoodsIdList"}) {
            if (body.has(key) && body.get(key).isJsonArray()) {
                for (JsonElement id : body.getAsJsonArray(key)) skip.add(id.getAsString());
            }
        }
        for (JsonElement id : body.has("goodsIds") ? body.getAsJsonArray("goodsIds") : new JsonArray()) {
            JsonObject goods = backend.goods(id.getAsInt());
            if (goods != null) categories.add(str(goods, "categoryId"));
        }
        List<JsonElement> rest = new ArrayList<>();
        for (JsonElement e : backend.data().getAsJsonArray("catalogue")) {
            if (!skip.contains(e.getAsJsonObject().get("goodsId").getAsString())) rest.add(e);
        }
        rest.sort((a, b) -> Boolean.compare(!categories.contains(str(a.getAsJsonObject(), "categoryId")),
                !categories.contains(str(b.getAsJsonObject(), "categoryId"))));
        int page = Math.max(1, intOf(body, "pageIndex")), size = body.has("pageSize") ? intOf(body, "pageSize") : 10;
        JsonArray items = new JsonArray();
        GoodsCalls list = new GoodsCalls(backend);
        for (int i = (page - 1) * size; i < Math.min(rest.size(), page * size); i++) items.add(list.listed(rest.get(i).getAsJsonObject()));
        JsonObject out = new JsonObject();
        out.add("informationBOList", items);
        out.addProperty("hasNextPage", page * size < rest.size());
        out.addProperty("nextPageSign", String.valueOf(page + 1));
        return out;
    }

    /**
     * The short dialog that a tag of the detail opens: the dialog of typeName (its texts) with the
     * goods' own item of that type, such as the gift that comes with it.
     */
    private JsonObject semiDialog(String typeName, int goodsId) {
        JsonObject goods = entry(goodsId);
        JsonElement dialog = backend.data().getAsJsonObject("semiDialogs").get(typeName);
        if (dialog == null || !goods.has(typeName)) throw new ShopBackend.Refused(400, "This offer has ended");
        JsonObject item = goods.getAsJsonObject(typeName), other = entry(item.get("goodsId").getAsInt());
        JsonObject info = dialog.deepCopy().getAsJsonObject();
        info.addProperty("goodsImage", str(other, "skcMainImg"));
        info.addProperty("goodsTitle", str(other, "goodsName"));
        info.addProperty("promotionPriceText", str(item, "priceText"));
        info.addProperty("salePriceText", str(other, "salePriceText"));
        info.addProperty("num", str(item, "num"));
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }

    /** The reviews overview: the first reviews, newest first, and the pictures of all of them. */
    private JsonObject commentOverview(int goodsId, int size) {
        entry(goodsId);
        JsonArray reviews = reviews(goodsId);
        JsonArray details = new JsonArray(), pictures = new JsonArray();
        for (int i = 0; i < reviews.size(); i++) {
            JsonObject review = reviews.get(i).getAsJsonObject();
            if (i < size) details.add(review);
            if (review.has("imageList")) pictures.addAll(review.getAsJsonArray("imageList"));
        }
        JsonObject out = new JsonObject();
        out.add("commentDetailList", details);
        out.add("commentImageList", pictures);
        out.addProperty("totalImageCommentSize", pictures.size());
        return out;
    }

    /**
     * A page (from 1) of the goods' reviews: sortType 0 the most helpful (most liked) first, 1 the
     * most recent first.
     */
    private JsonObject reviewPage(int goodsId, int sortType, int page, int size) {
        entry(goodsId);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : reviews(goodsId)) all.add(e.getAsJsonObject());
        all.sort(sortType == 1
                ? (a, b) -> str(b, "publishDate").compareTo(str(a, "publishDate"))
                : (a, b) -> Integer.compare(b.get("likeCount").getAsInt(), a.get("likeCount").getAsInt()));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("totalCount", all.size());
        out.add("commentInfoList", items);
        return out;
    }

    /** The stored review of that id (the data file's own object, which likes change), or 400. */
    private JsonObject review(int id) {
        for (Map.Entry<String, JsonElement> goods : backend.data().getAsJsonObject("reviews").entrySet()) {
            for (JsonElement e : goods.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        throw new ShopBackend.Refused(400, "No such review");
    }

    /** The review's text in that language, as the data file holds it; refused when it has none. */
    private JsonObject translate(int id, String language) {
        JsonObject review = review(id);
        JsonElement text = review.has("translations") ? review.getAsJsonObject("translations").get(language) : null;
        if (text == null) throw new ShopBackend.Refused(400, "This review can't be translated into " + language);
        JsonObject out = new JsonObject();
        out.add("translationContent", text);
        return out;
    }

    /** likeFlag 1 likes the review, 0 takes the like back; the count follows the flag. */
    private JsonObject like(int id, int likeFlag) {
        JsonObject review = review(id);
        if (review.get("likeFlag").getAsInt() != likeFlag) {
            review.addProperty("likeCount", review.get("likeCount").getAsInt() + (likeFlag == 1 ? 1 : -1));
            review.addProperty("likeFlag", likeFlag);
        }
        JsonObject out = new JsonObject();
        out.add("likeCount", review.get("likeCount"));
        out.add("likeFlag", review.get("likeFlag"));
        return out;
    }

    JsonArray reviews(int goodsId) {
        JsonElement list = backend.data().getAsJsonObject("reviews").get(String.valueOf(goodsId));
        return list == null ? new JsonArray() : backend.resolve(list).getAsJsonArray();
    }

    private static String cents(String price) {
        return String.valueOf(Math.round(Double.parseDouble(price) * 100));
    }

    private static int intOf(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
