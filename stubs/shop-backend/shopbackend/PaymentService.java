/*
 * Stand-in for the payment service (Juspay, Paytm), which is not rebuilt: it answers every order
 * unpaid (OrderCalls' pay result), and only a test's own call of paid() settles an order, as the
 * service would once a buyer pays.
 */
package shopbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PaymentService {

    private PaymentService() {
    }

    /** Sets the unpaid order orderNo paid (processing): for tests only. */
    public static void paid(ShopBackend backend, String orderNo) {
        for (JsonElement e : backend.data().getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("orderNo").getAsString().equals(orderNo) && "unpaid".equals(order.get("status").getAsString())) {
                order.addProperty("status", "processing");
            }
        }
    }
}
