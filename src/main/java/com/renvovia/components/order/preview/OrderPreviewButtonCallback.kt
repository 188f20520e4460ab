/*
 * Passes every event result, whatever its key, to the button's handleVpaValidation with the
 * source, page tag, action and scroll target fixed at construction.
 */
package com.renvovia.components.order.preview

import com.renvovia.loki.lopt.component.bean.ComponentBean
import callback.EventCallback

/** 将事件结果转交给按钮处理 */
class OrderPreviewButtonCallback(
    private val button: OrderPreviewButton,
    private val sourceName: String,
    private val pageTag: String,
    private val action: ComponentBean.ActionBean,
    private val scrollToId: String?
) : EventCallback {
    override fun onCall(key: String, data: Any?): Boolean {
        // Runs in the receiver scope of OrderPreviewButton's companion and always returns true.
        OrderPreviewButton.run { button.handleVpaValidation(data, sourceName, pageTag, action, scrollToId) }
        return true
    }
}
