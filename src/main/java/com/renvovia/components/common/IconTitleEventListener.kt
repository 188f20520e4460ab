/*
 * Responds only to "removeSKU" by reading a "buttons" JSON string from the params of the icon
 * title's first event action. It parses that string into a list of CartButtonActionBean and opens
 * the item's delete dialog with it.
 */
package com.renvovia.components.common

import com.google.gson.reflect.TypeToken
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.components.bean.cart.CartButtonActionBean
import com.renvovia.components.bean.common.IconTittle
import callback.EventCallback

class IconTitleEventListener(
    private val iconTitle: IconTittle,
    private val item: CommonGoodsItem,
) : EventCallback {
    override fun onCall(
        key: String,
        data: Any?
    ): Boolean {
        if (key == "removeSKU") {
            // A null title also reaches the !!, so title and eventList must both be non-null and
            // the list non-empty; a missing event, action or params map only skips the dialog.
            val map = iconTitle.title?.eventList!![0].event?.get(0)?.actionParam?.params
            map?.let {
                val buttonsParam = it["buttons"]?.asString() ?: ""
                CommonGoodsItem.showDeleteDialog(
                    item,
                    if (buttonsParam.isEmpty()) emptyList()
                    else try {
                        GsonUtils.gson.fromJson<List<CartButtonActionBean>>(
                            buttonsParam,
                            TypeToken.getParameterized(
                                java.util.List::class.java,
                                CartButtonActionBean::class.java
                            ).type
                        )!!
                    } catch (e: Exception) {
                        emptyList()
                    }
                )
            }
        }
        return true
    }
}
