/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the home page's calls. The
 * home channel's modules (and the pages that a preview names by bucket) come from the data file's
 * "home"; goods modules are joined to the catalogue; recommendations page through the catalogue
 * less the goods that the app has already seen.
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class HomeCalls implements Calls {

    /** Goods in one page of recommendations. */
    static final int RECOMMEND_PAGE_SIZE = 6;

    private final ShopBackend backend;

    HomeCalls(ShopBackend backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        switch (path) {
            case "/n/api/buyer/app/home/page":
                return homePage(body);
            case "/n/api/buyer/sr/recommend/index":
                return recommend(body);
            default:
                return null;
        }
    }

    /**
     * One page of the home channel: its modules, each goods module filled from the catalogue. A
     * request with a bucket (a non-empty sortType, as the preview sends it) gets that bucket's page.
     */
    private JsonElement homePage(JsonObject body) {
        int pageNum = body.has("pageNum") ? body.get("pageNum").getAsInt() : 0;
        JsonObject home = backend.data().getAsJsonObject("home");
        String bucket = body.has("sortType") ? body.get("sortType").getAsString() : "";
        if (!bucket.isEmpty()) {
            JsonObject previews = home.getAsJsonObject("previews");
            if (previews == null || !previews.has(bucket)) throw new ShopBackend.Refused(400, "no home page " + bucket);
            home = previews.getAsJsonObject(bucket);
        }
        JsonArray modules = new JsonArray();
        // Page 0 and 1 are both the first page (the cache fallback asks for 1); later pages are empty.
        if (pageNum <= 1) {
            for (JsonElement e : home.getAsJsonArray("moduleList")) {
                JsonObject module = backend.resolve(e).getAsJsonObject();
                if (module.has("goodsIds")) {
                    JsonArray goods = new JsonArray();
                    for (JsonElement id : module.remove("goodsIds").getAsJsonArray()) {
                        JsonObject item = backend.goods(id.getAsInt());
                        if (item != null) goods.add(item);
                    }
                    module.add("dataList", goods);
                }
                modules.add(module);
            }
        }
        JsonObject out = new JsonObject();
        out.add("moduleList", modules);
        out.add("notification", backend.resolve(home.get("notification")));
        return out;
    }

    /**
     * Recommendations: the catalogue less the goods already seen, a page at a time. Pages count
     * from 1; a client that sends the goods it has seen gets the page after them, one that sends
     * none gets the page that pageIndex names.
     */
    private JsonElement recommend(JsonObject body) {
        Set<Integer> seen = new HashSet<>();
        if (body.has("visitedGoodsIdList") && body.get("visitedGoodsIdList").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("visitedGoodsIdList")) seen.add(Integer.parseInt(id.getAsString()));
        }
        JsonArray rest = new JsonArray();
        JsonArray catalogue = backend.data().getAsJsonArray("catalogue");
        for (JsonElement e : catalogue) {
            if (!seen.contains(e.getAsJsonObject().get("goodsId").getAsInt())) rest.add(e);
        }
        int page = Math.max(body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1, 1);
        int skip = Math.max(0, (page - 1) * RECOMMEND_PAGE_SIZE - (catalogue.size() - rest.size()));
        JsonArray items = new JsonArray();
        for (int i = skip; i < Math.min(rest.size(), skip + RECOMMEND_PAGE_SIZE); i++) items.add(backend.resolve(rest.get(i)));
        JsonObject out = new JsonObject();
        out.add("informationBOList", items);
        out.addProperty("hasNextPage", skip + RECOMMEND_PAGE_SIZE < rest.size());
        out.addProperty("nextPageSign", String.valueOf(page + 1));
        return out;
    }
}
