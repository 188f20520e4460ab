package com.renvovia.components.common

import callback.EventCallback

/**
 * Kind 0: the view-more row's event callback. Each event of the row's click flips the expand state
 * that the page keeps under "$.viewMore" (stored as the opposite of what the row shows).
 */
class OtpSendClickListener(private val target: Any, private val kind: Int) : EventCallback {

    override fun onCall(key: String, data: Any?): Boolean {
        val view = target as CommonViewMore
        view.lokiContext?.extend?.put("$.viewMore", view.isExpanded())
        return true
    }
}
