/*
 * Turns menu-bar events into actions: a JSON string under key "200" is parsed into one action and
 * handed to doOnEvent with the menu bar's context and view model.
 */
package com.renvovia.components.common

import callback.EventCallback
import com.renvovia.components.adapter.doOnEvent
import com.renvovia.components.base.LokiViewModel
import com.renvovia.loki.lopt.component.bean.ComponentBean

class ActionMenuBarCallback(private val menuBar: ActionMenuBar) : EventCallback {
    override fun onCall(key: String, msg: Any?): Boolean {
        // key "200" carries a serialized action to run
        if (key == "200" && msg is String) {
            doOnEvent(
                listOf(menuBar.gson.fromJson(msg, ComponentBean.ActionBean::class.java)),
                menuBar.lokiContext,
                menuBar.lokiContext?.viewModel as LokiViewModel?,
                menuBar.context,
                null
            )
        }
        // Returns true for every key, whether or not it was handled.
        return true
    }


}
