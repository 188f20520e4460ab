package com.renvovia.components.adapter

import com.renvovia.business.bean.order.cancel.ReasonInfoVO

/**
 * The retention dialog's keep button: the order is kept, so nothing is cancelled and the dialog
 * just closes.
 */
class RetainKeepListener(
    private val retain: ReasonInfoVO.Retain,
    private val actPeers: (String, String?, String?) -> Unit,
    private val isPaid: Boolean,
    private val reason: ReasonInfoVO,
    private val description: String?,
) : () -> Unit {
    override fun invoke() {}
}
