/*
 * Reacts to a "removeSKU" event by reading the "buttons" JSON from the action params of the first
 * event of the remove button's first event entry. It parses that JSON into a list of
 * CartButtonActionBean and shows the goods item's delete dialog with those buttons. Other keys are
 * ignored, and every call returns true.
 */
package com.renvovia.components.common

import com.google.gson.reflect.TypeToken
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.components.bean.cart.CartButtonActionBean
import com.renvovia.components.bean.common.CommonGoodsItemBean
import callback.EventCallback

class RemoveSkuCallback(
    private val goodsBean: CommonGoodsItemBean,
    private val goodsItem: CommonGoodsItem
) :
    EventCallback {
    override fun onCall(key: String, obj: Any?): Boolean {
        if ("removeSKU" == key) {
            // removeBtn and eventList must be non-null and eventList non-empty, or this throws; a
            // null event or params skips the dialog.
            goodsBean.skuCnt.removeBtn!!.eventList!![0].event?.get(0)?.actionParam?.params?.let {
                val gson = GsonUtils.gson
                val json = it["buttons"]?.asString() ?: ""
                // A missing or empty "buttons" value still opens the dialog, with an empty
                // list.
                val listBeans = if (json.isEmpty()) {
                    emptyList()
                } else {
                    try {
                        gson.fromJson<List<CartButtonActionBean>>(
                            json,
                            TypeToken.getParameterized(
                                List::class.java,
                                CartButtonActionBean::class.java
                            ).type
                        )!!
                    } catch (ignore: Exception) {
                        // Malformed JSON falls back to an empty list, as does a null parse result,
                        // since the NullPointerException from !! is also caught.
                        emptyList()
                    }
                }
                CommonGoodsItem.showDeleteDialog(goodsItem, listBeans)
            }
        }
        return true
    }

}
