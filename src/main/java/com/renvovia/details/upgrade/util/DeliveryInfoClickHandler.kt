/*
 * Turns a tap on a rich-content link into a click event for the current page, carrying the goods
 * id, the tapped text and its link.
 */
package com.renvovia.details.upgrade.util

import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean

internal class DeliveryInfoClickHandler(private val goodsId: String) :
    (String, String) -> Unit {
    override fun invoke(text: String, url: String) {
        val map = mapOf("text" to text, "link" to url)
        // The text and link travel only in the map argument; the goods id is fixed when the
        // handler is built.
        NBManager.getInstance().dispatchEvent(
            PageManager.pager, NbEventBean(
                "click",
                null, null, null, "richContent", null, null, null, goodsId, null, null, null, map,
                "app-35a57de3"
            )
        )
    }
}
