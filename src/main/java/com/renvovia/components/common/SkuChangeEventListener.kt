/*
 * On "changeSKU", reads goodsId, skuId and hideSkuModalPrice from the action's params and launches
 * the item's SKU info request in the view model scope; nothing happens without a goodsId.
 */
package com.renvovia.components.common

import com.renvovia.components.adapter.asString
import com.renvovia.loki.lopt.component.bean.ComponentBean
import callback.EventCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SkuChangeEventListener constructor(
    private val item: CommonGoodsItem
) : EventCallback {

    override fun onCall(key: String, data: Any?): Boolean {
        if (key == "changeSKU") {
            // data must be a non-null ActionBean, otherwise this cast throws.
            val actionBean = data as ComponentBean.ActionBean
            val map = actionBean.actionParam?.params

            map?.let {
                it["goodsId"]?.asString()?.let { goodsId ->
                    val skuId = it["skuId"]?.asString()?.toInt()
                    // Only "true" in any letter case gives true, so "yes" gives false, and an
                    // absent value gives null.
                    val hideSkuModalPrice = it["hideSkuModalPrice"]?.asString()?.toBoolean()
                    item.lokiContext?.viewModel?.viewModelScope?.launch {
                        item.requestSkuInfo(goodsId = goodsId, skuId = skuId, hideSkuModalPrice = hideSkuModalPrice)
                    }
                }
            }
        }
        return true
    }
}
