/*
 * Bridges dialog events to the action pipeline. For key "200" it parses the item's text into one
 * ComponentBean.ActionBean with the dialog's gson, then runs it through doOnEvent with the
 * dialog's context and view model.
 */
package com.renvovia.components.common

import callback.EventCallback
import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.base.LokiViewModel
import com.renvovia.loki.lopt.component.bean.ComponentBean

class CommonDialogEventListener(private val dialog: CommonDialog) : EventCallback {
    override fun onCall(key: String, item: Any?): Boolean {
        if ("200" == key) {
            val action = try {
                dialog.gson.fromJson(item?.toString(), ComponentBean.ActionBean::class.java)
            } catch (e: Throwable) {
                null
            }
            if (action == null) {
                return true
            }
            val actions = listOf(action)

            doOnEvent(
                actions,
                dialog.lokiContext,
                (dialog.lokiContext?.viewModel as LokiViewModel?),
                dialog.context,
                null
            )
        }
        // Every key reports true, whether it was handled or not.
        return true
    }
}
