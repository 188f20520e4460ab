package com.renvovia.components.common

import com.renvovia.components.adapter.asString
import com.renvovia.loki.lopt.component.bean.ComponentBean
import callback.EventCallback

class SkuChangeEventListener constructor(
    private val item: CommonGoodsItem
) : EventCallback {

    override fun onCall(key: String, data: Any?): Boolean {
        if (key == "changeSKU") {
            // For "changeSKU", data must be an ActionBean, or the cast throws.
            val actionBean = data as ComponentBean.ActionBean
            val map = actionBean.actionParam?.params

            map?.let {
                // Without goodsId nothing happens. A skuId that is not an integer throws here.
                // hideSkuModalPrice is true only for the text "true", in any case.
                it["goodsId"]?.asString()?.let { goodsId ->
                    item.showSkuDialog(
                        skuId = it["skuId"]?.asString()?.toInt(),
                        goodsId = goodsId,
                        isHideSkuModalPrice = it["hideSkuModalPrice"]?.asString()?.toBoolean(),
                    )
                }
            }
        }
        return true
    }
}
