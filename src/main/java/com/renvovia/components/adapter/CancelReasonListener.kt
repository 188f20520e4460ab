package com.renvovia.components.adapter

import com.renvovia.business.bean.order.cancel.ReasonInfoVO

/**
 * Told which reason the user picked in the cancel dialog, and the text typed for it.
 */
fun interface CancelReasonListener {
    fun onCancel(reasonBean: ReasonInfoVO?, description: String?)
}
