package com.renvovia.business.bean.order.cancel

/**
 * One reminder line of the cancel dialog.
 */
data class Info(
    val message: String?,
)
