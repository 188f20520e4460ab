/*
 * Handles a tap on a link in the service-and-policy rich text. If the URL contains the
 * return-dialog marker and return-policy info with buttons is present, it builds a cancelable
 * dialog. The first button becomes the confirm action and an optional second one becomes the
 * cancel action, each routing to its own link. Every tap is then reported to NBManager and
 * EventTracker with the link text and URL.
 */
package com.renvovia.details.upgrade.type

import com.renvovia.details.upgrade.type.ServicePolicyProvider as ItemServiceAndPolicy
import com.google.android.material.datepicker.d_2
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.details.ReturnPolicyInfo
import com.renvovia.details.upgrade.bean.ServiceAndPolicyItemBean
import com.renvovia.library.bean.NbEventBean
import albedor.EventTracker

internal class ItemServiceAndPolicyLinkClick(
    private val returnDialog: ReturnPolicyInfo?,
    private val owner: ItemServiceAndPolicy,
    private val itemData: ServiceAndPolicyItemBean,
) : (String, String) -> Unit {
    override fun invoke(text: String, url: String) {
        if (url.contains("ur://popup/returnDialog")) {
            val returnPolicyInfo = returnDialog
            // Requiring a non-empty button list guarantees that buttons[0] below exists; with no
            // info or no buttons, no dialog is shown, but the tap is still tracked.
            if (returnPolicyInfo != null && !returnPolicyInfo.buttons.isNullOrEmpty()) {
                DialogBuilder(owner.mContext).apply {
                    title = returnPolicyInfo.title
                    content = returnPolicyInfo.content
                    cancelable = true

                    val buttons = returnPolicyInfo.buttons.orEmpty()
                    // 第一个按钮：确定按钮
                    val firstButton = buttons[0]
                    confirmAction = d_2(
                        firstButton.name,
                        listener = ItemServiceAndPolicyFirstButtonAction(firstButton, owner)
                    )

                    // 第二个按钮：取消按钮
                    val secondButton = if (buttons.size > 1) buttons[1] else null
                    secondButton?.let { button ->
                        cancelAction = d_2(
                            button.name,
                            listener = ItemServiceAndPolicySecondButtonAction(button, owner)
                        )
                    }
                }.show2()
            }
        }

        // Tracking runs for every link, including the one that opened the dialog.
        val skuId = itemData.goodsId.toString()

        val value = mapOf(
            "text" to text,
            "link" to url
        )

        val nbEventBean = NbEventBean(
            eventType = "click",
            extend = mapOf<String, Any?>("content" to "serviceAndPolicy", "skuId" to skuId, "value" to value, "trackArg" to "richContent"),
            code = "app-35a57de3"
        )
        NBManager.getInstance().dispatchEvent(PageManager.pager, nbEventBean)
        // For goodsId 42, text "Returns" and url "u", the label is "SERVICEANDPOLICY:42" and the
        // value is "richContent:Returns:u".
        EventTracker.trackClick("SERVICEANDPOLICY:${itemData.goodsId}", "richContent:$text:$url")
    }
}
