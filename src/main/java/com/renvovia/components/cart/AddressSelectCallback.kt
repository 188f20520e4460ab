/*
 * Handles the result of an address selection screen opened from checkout. When a valid address id
 * comes back, it opens the order preview page with that id and the action's params. Cancellation
 * and errors are ignored.
 */
package com.renvovia.components.cart

import android.os.Bundle
import com.google.gson.Gson
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult
import jp.RouterHelper

class AddressSelectCallback(private val checkoutBar: CheckoutBar, private val actionBean: ComponentBean.ActionBean) : BiCallback<ActivityResult> {
    override fun onSuccess(
            result: RouterResult,
            t: ActivityResult
    ) {
        // A missing result Intent or a missing extra both fall back to -1, so only ids of 0 or
        // more go on to the preview page.
        val id = t.data?.getIntExtra("address_id", -1) ?: -1

        if (id >= 0) {
            val addressId = id.toString()
            val params = actionBean.actionParam?.params
            // For id 57 the bundle carries "57" as a string. The params are serialized to JSON,
            // and null params become the string "null".
            RouterHelper.navigate(checkoutBar.context, "/preview", Bundle().apply {
                putInt("order_source_page", 1)
                putString("address_id", addressId)
                putString("params", Gson().toJson(params))
            })
        }
    }

    override fun onCancel(request: RouterRequest?) {
    }

    override fun onError(
            errorResult: RouterErrorResult
    ) {
    }
}
