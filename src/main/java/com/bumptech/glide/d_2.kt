package com.bumptech.glide

import eventreport.EventReporter as FirebaseTracker
import android.os.Bundle
import app.locale.AdjustEventToken
import app.locale.CurrencyCode
import app.locale.ValueHolder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

/**
 * Shared app state set at startup and by the order screens, a regex check, and the shopping
 * events reported to analytics and attribution (view item, add to wish list, add to cart).
 */
object d_2 {

    /** Site configuration JSON for every supported country, set in attachBaseContext. */
    @JvmField
    var a: String = ""

    /** 1 once the cashier flow has been entered (a repay), 0 on a fresh order preview. */
    @JvmField
    var b: Int = 0

    /** True when [input] is present and wholly matches [regex]. */
    @JvmStatic
    fun m(input: CharSequence?, regex: String): Boolean =
        input != null && Regex(regex).matches(input)

    /** Reports a goods detail view of [goodsId]; [contentIds] is the id list, [traceList] its trace. */
    @JvmStatic
    fun q(traceList: List<*>?, contentIds: String?, goodsId: String) {
        val bundle = Bundle()
        bundle.putString("item_id", goodsId)
        FirebaseTracker.logEvent(bundle, "view_item")
        val tokens = ValueHolder.getInstance().value as? AdjustEventToken ?: return
        val event = AdjustEvent(tokens.viewContentEventToken)
        event.addPartnerParameter("goodsId", goodsId)
        event.addPartnerParameter("contentIds", contentIds)
        if (!traceList.isNullOrEmpty()) {
            event.addPartnerParameter("traceList", traceList.joinToString(","))
        }
        Adjust.trackEvent(event)
    }

    /** Reports adding goods [goodsId] at [price] to the wish list; [contentIds] is the id list. */
    @JvmStatic
    fun n(price: Float?, contentIds: String?, goodsId: String) {
        report("add_to_wishlist", price, contentIds, goodsId, null) { it.addToWishListEventToken }
    }

    /** Reports adding sku [skuId] of goods [goodsId] at [price] to the cart; [contentIds] lists the skus. */
    @JvmStatic
    fun o(price: Float?, contentIds: String?, skuId: String, goodsId: String) {
        report("add_to_cart", price, contentIds, goodsId, skuId) { it.addToCartEventToken }
    }

    private fun report(
        name: String,
        price: Float?,
        contentIds: String?,
        goodsId: String,
        skuId: String?,
        token: (AdjustEventToken) -> String
    ) {
        val currency = CurrencyCode.code
        val value = ClientUtils.floatToDouble(price ?: 0f)
        val bundle = Bundle()
        bundle.putString("currency", currency)
        bundle.putDouble("value", value)
        bundle.putString("item_id", skuId ?: goodsId)
        FirebaseTracker.logEvent(bundle, name)
        val tokens = ValueHolder.getInstance().value as? AdjustEventToken ?: return
        val event = AdjustEvent(token(tokens))
        event.setRevenue(value, currency)
        event.addPartnerParameter("goodsId", goodsId)
        if (skuId != null) event.addPartnerParameter("skuId", skuId)
        event.addPartnerParameter("contentIds", contentIds)
        Adjust.trackEvent(event)
    }
}
