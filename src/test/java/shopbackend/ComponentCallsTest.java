/*
 * Starts one ShopBackend for the whole class and sends it raw HTTP requests, parsing each reply as
 * a JSON envelope whose ret holds the status and whose data holds the payload. The tests cover
 * deep links recorded per device id through attribution events, a coupon pop-up that offers fewer
 * coupons as each one is received, and SKU pop-up data for a goods. The same instance serves every
 * test in the class, and nothing here resets it between them.
 */
package shopbackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the shared components' calls rest on: deferred deep links, coupon pop-ups, SKU groups. */
public class ComponentCallsTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void start() throws Exception {
        // Calls are addressed through baseUrl() rather than a fixed port, since start is given 0.
        backend = ShopBackend.start(0);
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    /**
     * Paths are written without a leading slash because they are appended directly to baseUrl(). A
     * null body sends the method with no body. The reply must parse as a JSON object, or the call
     * throws.
     */
    private static JsonObject call(String method, String path, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path));
        request.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        return JsonParser.parseString(HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    @Test
    public void aDeviceGetsTheDeepLinkThatItsAttributionEventReported() throws Exception {
        // Before any event is reported, d1's data has no deeplink key at all, not an empty one.
        assertFalse(call("GET", "api/buyer/ug/app/ddl?deviceUid=d1", null).getAsJsonObject("data").has("deeplink"));
        call("POST", "api/buyer/ug/app/eventreport", "{\"deviceUid\":\"d1\",\"eventName\":\"install\",\"deepLink\":\"/goods/1001\"}");
        // d2 reports an event with no deep link, so it must still get none afterwards.
        call("POST", "api/buyer/ug/app/eventreport", "{\"deviceUid\":\"d2\",\"eventName\":\"open\"}");

        assertEquals("/goods/1001", call("GET", "api/buyer/ug/app/ddl?deviceUid=d1", null).getAsJsonObject("data").get("deeplink").getAsString());
        assertFalse(call("GET", "api/buyer/ug/app/ddl?deviceUid=d2", null).getAsJsonObject("data").has("deeplink"));
        // An event without a deviceUid is refused; the 400 is read from the envelope's ret, not
        // from the HTTP status.
        assertEquals(400, call("POST", "api/buyer/ug/app/eventreport", "{\"eventName\":\"open\"}").get("ret").getAsInt());
    }

    @Test
    public void aCouponPopUpOffersWhatIsNotReceivedAndStopsWhenAllIs() throws Exception {
        JsonObject pop = call("POST", "n/api/trade/intention/popResource", "{\"position\":2,\"addTimes\":true}").getAsJsonObject("data");
        assertTrue(pop.get("pop").getAsBoolean());
        assertEquals(2, pop.getAsJsonArray("couponList").size());
        // Position 2 offers the two coupons, while position 9 gets no pop-up.
        assertFalse(call("POST", "n/api/trade/intention/popResource", "{\"position\":9,\"addTimes\":true}").getAsJsonObject("data").get("pop").getAsBoolean());

        // An unknown coupon id and an unknown pop resource id are each refused before the valid
        // receive of 501.
        assertEquals(400, call("POST", "n/api/trade/intention/popResource/receive", "{\"ids\":[999],\"popResourceId\":\"detail-welcome\"}").get("ret").getAsInt());
        assertEquals(400, call("POST", "n/api/trade/intention/popResource/receive", "{\"ids\":[501],\"popResourceId\":\"nope\"}").get("ret").getAsInt());
        call("POST", "n/api/trade/intention/popResource/receive", "{\"ids\":[501],\"popResourceId\":\"detail-welcome\"}");
        pop = call("POST", "n/api/trade/intention/popResource", "{\"position\":2,\"addTimes\":true}").getAsJsonObject("data");
        // With 501 received, only 502 is still offered.
        assertEquals(1, pop.getAsJsonArray("couponList").size());
        assertEquals(502, pop.getAsJsonArray("couponList").get(0).getAsJsonObject().get("id").getAsInt());

        call("POST", "n/api/trade/intention/popResource/receive", "{\"ids\":[502],\"popResourceId\":\"detail-welcome\"}");
        // Once both coupons are received, the same request gets pop set to false.
        assertFalse(call("POST", "n/api/trade/intention/popResource", "{\"position\":2,\"addTimes\":true}").getAsJsonObject("data").get("pop").getAsBoolean());
    }

    @Test
    public void theSkuPopUpKeysEachSkuByColourAndSizeAndMarksTheSoldOut() throws Exception {
        // Goods 1004 has two SKU items. The second group is the sold-out one: it is unavailable
        // and its add-bag button type is 2.
        JsonObject view = call("POST", "n/api/trade/intention/item/sku", "{\"goodsId\":1004}").getAsJsonObject("data").getAsJsonObject("skuViewData");
        assertEquals(2, view.getAsJsonArray("skuItemBeanList").size());
        JsonObject soldOut = view.getAsJsonArray("skuGroupBeanList").get(1).getAsJsonObject();
        assertEquals(100402, soldOut.get("skuGroupId").getAsInt());
        assertEquals("1_2", soldOut.get("skuGroupValueId").getAsString());
        assertFalse(soldOut.get("isAvailable").getAsBoolean());
        assertEquals(2, soldOut.getAsJsonObject("addBagButton").get("buttonType").getAsInt());
        // An unknown goods id is refused with ret 400.
        assertEquals(400, call("POST", "n/api/trade/intention/item/sku", "{\"goodsId\":42}").get("ret").getAsInt());
    }
}
