package com.renvovia.components.adapter

import com.renvovia.business.bean.order.cancel.ReasonInfoVO

/**
 * The retention dialog's cancel button: cancels the order as the dialog-less path does, with the
 * chosen reason and the typed text.
 */
class RetainCancelListener(
    private val actPeers: (String, String?, String?) -> Unit,
    private val isPaid: Boolean,
    private val reason: ReasonInfoVO,
    private val description: String?,
) : () -> Unit {
    override fun invoke() {
        actPeers(if (isPaid) "afterOrderCancel" else "beforePayOrderCancel", reason.reasonId, description)
    }
}
