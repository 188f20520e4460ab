/*
 * On "removeSKU", takes the params of the first action of the first event on the item bean's
 * remove button. It parses their "buttons" JSON string into CartButtonActionBean objects and shows
 * the item's delete dialog with them; other keys do nothing.
 */
package com.renvovia.components.common

import com.google.gson.reflect.TypeToken
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.components.bean.cart.CartButtonActionBean
import com.renvovia.components.bean.common.CommonGoodsItemBean
import callback.EventCallback

class RemoveSkuEventListener(
    private val itemBean: CommonGoodsItemBean,
    private val item: CommonGoodsItem,
) : EventCallback {
    override fun onCall(
        key: String,
        data: Any?
    ): Boolean {
        if (key == "removeSKU") {
            // removeBtn and its eventList must be non-null and the list non-empty, or this throws;
            // a null event, action or params map skips the dialog.
            val map = itemBean.skuCnt.removeBtn!!.eventList!![0].event?.get(0)?.actionParam?.params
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
        // Returns true whatever the key.
        return true
    }
}
