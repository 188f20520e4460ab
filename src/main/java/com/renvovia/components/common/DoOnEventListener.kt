/*
 * For key "200", parses the payload into a ComponentBean.ActionBean with the item's Gson and runs
 * it as a one-element action list through doOnEvent. The item's Loki context, view model and
 * Android context are passed along; parse failures are silently ignored.
 */
package com.renvovia.components.common

import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.base.LokiViewModel
import com.renvovia.loki.lopt.component.bean.ComponentBean
import callback.EventCallback

class DoOnEventListener(
    private val item: CommonGoodsItem,
) : EventCallback {

    override fun onCall(key: String, data: Any?): Boolean {
        if (key == "200" && data != null) {
            val actionBean = try {
                item.getGson.fromJson(data.toString(), ComponentBean.ActionBean::class.java)
            } catch (e: Exception) {
                null
            }
            if (actionBean != null) {
                listOf(actionBean).doOnEvent(
                    item.lokiContext,
                    item.lokiContext?.viewModel as LokiViewModel?,
                    item.context,
                    null,
                )
            }
        }
        return true
    }
}
