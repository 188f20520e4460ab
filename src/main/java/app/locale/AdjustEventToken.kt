/*
 * Holds seven event-token strings, one for each tracked shopping event; each defaults to a
 * readable constant, and any of them can be overridden by name at construction.
 */
package app.locale

data class AdjustEventToken(
    val viewContentEventToken: String = "VIEW_CONTENT_EVENT_TOKEN",
    val placeOrderEventToken: String = "PLACE_ORDER_EVENT_TOKEN",
    val addToCartEventToken: String = "ADD_TO_CART_EVENT_TOKEN",
    val initiateCheckoutEventToken: String = "INITIATE_CHECKOUT_EVENT_TOKEN",
    val addPaymentInfoEventToken: String = "ADD_PAYMENT_INFO_EVENT_TOKEN",
    val purchaseEventToken: String = "PURCHASE_EVENT_TOKEN",
    val addToWishListEventToken: String = "ADD_TO_WISH_LIST_EVENT_TOKEN"
)
