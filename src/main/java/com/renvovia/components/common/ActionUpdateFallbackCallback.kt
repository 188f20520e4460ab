/*
 * Matches ActionUpdateCallback: for key "200" and a non-null payload, parses the payload's text as
 * an ActionBean and passes it to requestUpdate.
 */
package com.renvovia.components.common

import com.renvovia.loki.lopt.component.bean.ComponentBean
import callback.EventCallback

class ActionUpdateFallbackCallback(
    private val goodsItem: CommonGoodsItem
) : EventCallback {

    override fun onCall(key: String, any: Any?): Boolean {
        if ("200" == key && any != null) {
            val actionBean = try {
                goodsItem.getGson.fromJson(
                    any.toString(),
                    ComponentBean.ActionBean::class.java
                )
            } catch (e: Exception) {
                // A parse failure yields null, so no update is requested.
                null
            }

            if (actionBean != null) {
                goodsItem.lokiContext?.loki?.requestUpdate(actionBean)
            }
        }
        return true
    }

}
