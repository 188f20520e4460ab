package com.renvovia.components.common

import callback.EventCallback
import com.renvovia.components.adapter.asString
import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.base.Component
import com.renvovia.components.base.LokiViewModel
import com.renvovia.loki.lopt.component.bean.ComponentBean

/**
 * Result of a payment request of the order preview (source 1: the pay button, 2: the UPI area,
 * 3: the VPA input, 4: the OTP input): a successful answer carries the next action (open the cashier or the
 * payment page, show a message...), which runs on the component's page.
 */
class OrderPreviewMoreUpiAreaListener(private val component: Component<*>, source: Int) : EventCallback {

    override fun onCall(key: String, data: Any?): Boolean {
        if (key != "200" || data == null) {
            return true
        }
        val action = runCatching {
            component.gson.fromJson(asString(data), ComponentBean.ActionBean::class.java)
        }.getOrNull()
        if (action?.actionType != null) {
            val lokiContext = component.lokiContext
            listOf(action).doOnEvent(lokiContext, lokiContext?.viewModel as? LokiViewModel, component.context, null)
        }
        return true
    }
}
