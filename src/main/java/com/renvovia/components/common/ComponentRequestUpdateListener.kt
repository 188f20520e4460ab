/*
 * For key "200" with non-null data, converts the payload into a ComponentBean.ActionBean via the
 * component's Gson and requests a Loki update with it; any other key is ignored.
 */
package com.renvovia.components.common

import com.renvovia.loki.lopt.component.bean.ComponentBean
import callback.EventCallback

class ComponentRequestUpdateListener(
    private val component: CommonGoodsItem,
) : EventCallback {

    override fun onCall(key: String, data: Any?): Boolean {
        if (key == "200" && data != null) {
            val actionBean = try {
                component.getGson.fromJson(data.toString(), ComponentBean.ActionBean::class.java)
            } catch (e: Exception) {
                null
            }
            if (actionBean != null) {
                // Nothing is requested if the Loki context or instance is null.
                component.lokiContext?.loki?.requestUpdate(actionBean)
            }
        }
        return true
    }
}
