package com.renvovia.business.bean.order.cancel

/**
 * One reason offered for cancelling an order; customInput lets the user add text, retain is the
 * dialog that tries to keep the order (shown when retainRule > 0).
 */
data class ReasonInfoVO(
    val reasonId: String? = null,
    val reasonName: String? = null,
    val customInput: Boolean? = null,
    val retain: Retain? = null,
) {
    var checked: Boolean = false

    data class Retain(
        val retainTitle: String?,
        val content: String?,
        val retainRule: Int?,
        val confirmText: String?,
    )
}
