/*
 * Reacts to event key "200" by parsing the value's string as an ActionBean and asking the shared
 * Loki instance to update with it. Unparsable values and other keys are dropped, and every call
 * returns true.
 */
package com.renvovia.components.cart

import com.renvovia.loki.lopt.component.bean.ComponentBean
import callback.EventCallback

class BatchCleanActionListener(private val cartBatchClean: CartBatchClean) : EventCallback {
    override fun onCall(key: String, value: Any?): Boolean {
        if (key == "200" && value != null) {
            val action = try {
                cartBatchClean.getGson.fromJson(value.toString(), ComponentBean.ActionBean::class.java)
            } catch (e: Exception) {
                null
            }
            if (action != null) {
                cartBatchClean.lokiContext?.loki?.requestUpdate(action)
            }
        }
        return true
    }
}
