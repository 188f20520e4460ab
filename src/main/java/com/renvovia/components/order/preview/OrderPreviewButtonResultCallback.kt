/*
 * Routes the outcome of a VPA check: a "200" result goes straight to handleVpaValidation, and a
 * "verifyVPA" result of true re-sends the action as asyncData, whose result then returns through
 * OrderPreviewButtonCallback; any other verifyVPA value scrolls the page.
 */
package com.renvovia.components.order.preview

import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.base.LokiViewModel
import com.renvovia.loki.lopt.component.bean.ComponentBean
import callback.EventCallback

/** VPA 验证结果回调 */
class OrderPreviewButtonResultCallback(
    private val button: OrderPreviewButton,
    private val sourceName: String,
    private val pageTag: String,
    private val action: ComponentBean.ActionBean,
    private val scrollToId: String?
) : EventCallback {
    override fun onCall(key: String, data: Any?): Boolean {
        // Keys other than "200" and "verifyVPA" are ignored, yet true is still returned.
        if (key == "200") {
            OrderPreviewButton.run { button.handleVpaValidation(data, sourceName, pageTag, action, scrollToId) }
        } else if (key == "verifyVPA") {
            // Only Boolean true passes; false, null or a string fall through to the scroll branch.
            if (data == true) {
                // Handing newAction to the next callback keeps the asyncData type in later
                // handling.
                val newAction = action.copy(actionType = "asyncData")
                doOnEvent(
                    listOf(newAction),
                    button.lokiContext,
                    button.lokiContext?.viewModel as LokiViewModel?,
                    button.context,
                    OrderPreviewButtonCallback(button, sourceName, pageTag, newAction, scrollToId)
                )
            } else if (scrollToId != null) {
                button.lokiContext?.loki?.scrollToComponent(scrollToId)
            }
        }
        return true
    }
}
