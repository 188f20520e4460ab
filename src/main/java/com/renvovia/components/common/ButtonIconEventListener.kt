/*
 * Handles two callback keys for a button icon on a goods item. Key "200" with data is parsed from
 * its string form into a ComponentBean.ActionBean with the item's Gson and passed to the Loki
 * update request. "removeSKU" reads a "buttons" JSON string from the icon's first event and opens
 * the item's delete dialog with the parsed button actions.
 */
package com.renvovia.components.common

import com.google.gson.reflect.TypeToken
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.components.bean.cart.CartButtonActionBean
import com.renvovia.components.bean.common.ButtonIconBean
import com.renvovia.loki.lopt.component.bean.ComponentBean
import callback.EventCallback

class ButtonIconEventListener constructor(
    private val item: CommonGoodsItem,
    private val buttonIcon: ButtonIconBean
) : EventCallback {
    override fun onCall(key: String, data: Any?): Boolean {
        if (key == "200" && data != null) {
            val actionBean = try {
                // A parse failure becomes null, so bad data is dropped and no update is requested.
                item.getGson.fromJson(data.toString(), ComponentBean.ActionBean::class.java)
            } catch (e: Exception) {
                null
            }
            if (actionBean != null) {
                item.lokiContext?.loki?.requestUpdate(actionBean)
            }
        } else if (key == "removeSKU") {
            // eventList must be non-null and non-empty or this throws; a missing event, action or
            // params map skips the dialog.
            val map = buttonIcon.eventList!![0].event?.get(0)?.actionParam?.params
            map?.run {
                val buttonsParam = map["buttons"]?.asString() ?: ""
                CommonGoodsItem.showDeleteDialog(
                    item,
                        if (buttonsParam.isEmpty()) emptyList()
                        else try {
                            // An empty string gives no buttons. A parse error, or JSON null
                            // failing the !!, is caught below and also gives an empty list.
                            GsonUtils.gson.fromJson<List<CartButtonActionBean>>(
                                buttonsParam,
                                TypeToken.getParameterized(
                                    List::class.java,
                                    CartButtonActionBean::class.java
                                ).type
                            )!!
                        } catch (e: Exception) {
                            emptyList()
                        }
                )
            }
        }

        // Returns true for every key, handled or not.
        return true
    }
}
