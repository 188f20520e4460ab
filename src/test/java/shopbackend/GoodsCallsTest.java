/*
 * Starts one ShopBackend from its default data file for the whole class and checks, over HTTP, the
 * rules of goods search and filters, category flow paging, error envelopes for unknown ids, the
 * wish list, suggestions, and search by an uploaded picture. Results are compared in order, so
 * both filtering and sorting are tested. The wish-list test removes what it added, leaving the
 * shared backend's list empty again. The last test starts its own backend on an edited temporary
 * copy of the data file, which leaves the shared one untouched.
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the goods, search and wish-list calls rest on, against the data file. */
public class GoodsCallsTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = ShopBackend.start(0);
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @Test
    public void filtersAndSortsScreenTheGoodsOfASearchAndAFlow() throws Exception {
        // Price low to high, from 25 to 40: the clothing found in that range, cheapest first.
        JsonObject found = call("POST", "n/api/buyer/sr/app/search/goodsInfo",
                "{\"keyword\":\"Clothing\",\"source\":3,\"pageIndex\":1,\"pageSize\":20,\"screenParam\":{\"0\":\"1\",\"8\":\"25_40\",\"1\":\"11,12\"}}");
        // Only three clothing prices fall between 25 and 40; listing them in ascending order
        // checks the range and the sort together.
        assertEquals(List.of(29.9, 34.0, 36.0), prices(found.getAsJsonObject("data").getAsJsonArray("goodsList")));

        // A category flow pages by the request's size and says whether more follow.
        JsonObject first = call("POST", "n/api/buyer/guide/user/goods-flow/pageList",
                "{\"flowId\":\"11\",\"flowType\":\"CATEGORY\",\"pageIndex\":1,\"pageSize\":3,\"screenParam\":{\"0\":\"2\"}}").getAsJsonObject("data");
        // With a page size of 3, four goods split into pages of 3 and 1: the first page says more
        // follow and the second says none do. Across both pages the order is descending: 36, 34,
        // 29.9, then 24.5.
        JsonObject second = call("POST", "n/api/buyer/guide/user/goods-flow/pageList",
                "{\"flowId\":\"11\",\"flowType\":\"CATEGORY\",\"pageIndex\":2,\"pageSize\":3,\"screenParam\":{\"0\":\"2\"}}").getAsJsonObject("data");
        assertEquals("Clothing", first.get("title").getAsString());
        assertTrue(first.get("hasNextPage").getAsBoolean());
        assertFalse(second.get("hasNextPage").getAsBoolean());
        assertEquals(List.of(36.0, 34.0, 29.9), prices(first.getAsJsonArray("goodsList")));
        assertEquals(List.of(24.5), prices(second.getAsJsonArray("goodsList")));
        // The chosen sort comes back checked in the flow's filters.
        JsonObject sort = first.getAsJsonArray("screenList").get(0).getAsJsonObject();
        // The third option of the first filter in the list is expected to come back checked.
        assertTrue(sort.getAsJsonArray("optionList").get(2).getAsJsonObject().get("checked").getAsBoolean());
    }

    @Test
    public void unknownIdsGetTheAppsErrorEnvelope() throws Exception {
        // The unknown flow's 404 is read from the envelope's ret, because call parses the body
        // whatever the HTTP status.
        assertEquals(404, call("POST", "n/api/buyer/guide/user/goods-flow/pageList",
                "{\"flowId\":\"99\",\"flowType\":\"ACTIVITY\",\"pageIndex\":1,\"pageSize\":20}").get("ret").getAsInt());
        // The similar-goods call for an unknown goods uses DetailCalls.GOODS_NOT_FOUND instead of
        // 404.
        assertEquals(DetailCalls.GOODS_NOT_FOUND, call("POST", "n/api/buyer/sr/similarGoodsRecommend/recommendByImgSearch",
                "{\"goodsId\":42,\"pageIndex\":1,\"pageSize\":20}").get("ret").getAsInt());
        assertEquals(404, call("POST", "api/v2/shop/item/wish", "{\"goodsId\":42}").get("ret").getAsInt());
        // Deleting 1002, which this class never adds to the wish list, is refused.
        assertEquals(404, call("DELETE", "api/v2/shop/item/wish?goodsId=1002", null).get("ret").getAsInt());
        assertEquals(404, call("POST", "n/api/v1/shop/item/image/mainSearch", "{\"pictureId\":\"nope\",\"page\":1}").get("ret").getAsInt());
        // A goods id that starts no catalogue id finds nothing; an empty keyword finds nothing.
        assertEquals(0, call("GET", "n/api/buyer/sr/search/goodsId?goodsId=2", null)
                .getAsJsonObject("data").getAsJsonArray("goods").size());
        // A keyword of only a space counts as empty and finds zero goods.
        assertEquals(0, call("POST", "n/api/buyer/sr/app/search/goodsInfo", "{\"keyword\":\" \",\"source\":3}")
                .getAsJsonObject("data").get("totalNum").getAsInt());
    }

    @Test
    public void theWishListHoldsWhatWasAddedNewestFirstUntilItIsRemoved() throws Exception {
        // 1004 is added twice. The list still holds it once, and its second add puts it ahead of
        // 1006, which was added in between.
        call("POST", "api/v2/shop/item/wish", "{\"goodsId\":1004}");
        call("POST", "api/v2/shop/item/wish", "{\"goodsId\":1006}");
        call("POST", "api/v2/shop/item/wish", "{\"goodsId\":1004}");
        assertEquals(List.of(1004, 1006), wishIds());
        // The count call agrees with the list: two entries, not three adds.
        assertEquals(2, call("GET", "api/v2/shop/item/wish/count", null).get("data").getAsInt());
        call("DELETE", "api/v2/shop/item/wish?goodsId=1004", null);
        assertEquals(List.of(1006), wishIds());
        // Removing 1006 as well leaves the shared backend's wish list as this test found it.
        call("DELETE", "api/v2/shop/item/wish?goodsId=1006", null);
    }

    @Test
    public void suggestionsHoldTheTypedText() throws Exception {
        // The keyword is upper case but still matches both suggestions, so the match ignores case.
        JsonArray suggests = call("POST", "n/api/buyer/sr/search/suggest", "{\"keyword\":\"DRESS\"}")
                .getAsJsonObject("data").getAsJsonArray("suggests");
        List<String> words = new ArrayList<>();
        for (JsonElement e : suggests) words.add(e.getAsJsonObject().get("query").getAsString());
        assertEquals(List.of("summer dress", "Linen Summer Dress"), words);
    }

    @Test
    public void anUploadedPictureFindsTheGoodsOfItsColourWhereItsGoodsStand() throws Exception {
        // The multipart body is built by hand around the boundary b: a part header, the file
        // bytes, then the closing boundary. ISO_8859_1 turns each header character into exactly
        // one byte.
        byte[] png = Files.readAllBytes(Path.of("src/test/resources/goods/linen-dress.png"));
        byte[] head = ("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
        byte[] tail = "\r\n--b--\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The buffer is sized to exactly the three parts, so its backing array() holds the whole
        // body with no unused bytes.
        ByteBuffer body = ByteBuffer.allocate(head.length + png.length + tail.length).put(head).put(png).put(tail);
        HttpRequest upload = HttpRequest.newBuilder(URI.create(backend.baseUrl() + "n/api/v1/shop/item/image/upload"))
                .header("Content-Type", "multipart/form-data; boundary=b").POST(HttpRequest.BodyPublishers.ofByteArray(body.array())).build();
        // The upload reply's data carries the stored image's s3Url and a pictureId, which the next
        // two calls use.
        JsonObject picture = JsonParser.parseString(HttpClient.newHttpClient().send(upload, HttpResponse.BodyHandlers.ofString()).body())
                .getAsJsonObject().getAsJsonObject("data");

        // Object detection takes the stored image's URL, and the first object's region is compared
        // as a comma-separated string.
        JsonObject objects = call("POST", "n/api/buyer/sr/js/predictions/object-detection",
                "{\"image\":\"" + picture.get("s3Url").getAsString() + "\"}").getAsJsonObject("data");
        assertEquals("60,80,180,260", objects.getAsJsonArray("objects").get(0).getAsJsonObject().get("region").getAsString());

        // The picture search by pictureId returns the dress first, then the earrings.
        JsonArray found = call("POST", "n/api/v1/shop/item/image/mainSearch",
                "{\"pictureId\":\"" + picture.get("pictureId").getAsString() + "\",\"page\":1}").getAsJsonObject("data").getAsJsonArray("goodsInfo");
        List<String> names = new ArrayList<>();
        for (JsonElement e : found) names.add(e.getAsJsonObject().get("goodsName").getAsString());
        assertEquals(List.of("Linen Summer Dress", "Silver Hoop Earrings"), names);
    }

    @Test
    public void aGoodsThatTheDataFileGivesNoSkusIsSoldAsOne() throws Exception {
        // Every SKU of goods 1004 is removed from a parsed copy of the default data. The loop runs
        // backwards so each removal leaves the indexes still to be visited unchanged.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of(ShopBackend.DEFAULT_DATA))).getAsJsonObject();
        JsonArray skus = data.getAsJsonArray("skus");
        for (int i = skus.size() - 1; i >= 0; i--) if (skus.get(i).getAsJsonObject().get("goodsId").getAsInt() == 1004) skus.remove(i);
        Path folder = Files.createTempDirectory("backend");
        Path file = Files.writeString(folder.resolve("data.json"), data.toString());
        // The placeholder picture is copied next to the edited data file, as it sits beside the
        // default one.
        Files.copy(Path.of(ShopBackend.DEFAULT_DATA).resolveSibling("placeholder.png"), folder.resolve("placeholder.png"));
        // A second backend on its own free port serves the edited copy; the class's shared backend
        // keeps the original data.
        ShopBackend own = ShopBackend.start(0, file.toFile());
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(own.baseUrl() + "n/api/trade/intention/item/detail"))
                    .POST(HttpRequest.BodyPublishers.ofString("{\"goodsId\":1004}")).build();
            JsonObject detail = JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body())
                    .getAsJsonObject().getAsJsonObject("data");
            // Even with no SKUs in the data, the detail shows one spec and a single SKU that is in
            // stock.
            assertEquals(1, detail.getAsJsonArray("specs").size());
            JsonObject sku = detail.getAsJsonArray("skus").get(0).getAsJsonObject();
            assertEquals(1, detail.getAsJsonArray("skus").size());
            assertEquals(1, sku.get("isInStock").getAsInt());
        } finally {
            // The finally block stops the backend and deletes the two files before their folder,
            // because Files.delete refuses a directory that is not empty.
            own.stop();
            Files.delete(file);
            Files.delete(folder.resolve("placeholder.png"));
            Files.delete(folder);
        }
    }

    /**
     * Collects the goodsId of each informationBOList entry in the order the backend returns them.
     */
    private static List<Integer> wishIds() throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : call("GET", "api/v2/shop/item/wish?wp=", null).getAsJsonObject("data").getAsJsonArray("informationBOList")) {
            ids.add(e.getAsJsonObject().get("goodsId").getAsInt());
        }
        return ids;
    }

    /**
     * Keeps the goods order and reads each price with GoodsCalls.price, so the tests can compare
     * sort order as well as values.
     */
    private static List<Double> prices(JsonArray goods) {
        List<Double> out = new ArrayList<>();
        for (JsonElement e : goods) out.add(GoodsCalls.price(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject call(String method, String path, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // A new HttpClient is made per call, and the reply must parse as a JSON object, or the
        // call throws.
        String text = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
