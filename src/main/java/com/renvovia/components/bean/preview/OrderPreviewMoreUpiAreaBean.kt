/*
 * Pairs nullable payment sub-option items with nullable actions; either list may be absent.
 */
package com.renvovia.components.bean.preview

import com.renvovia.components.bean.common.ActionBean

data class OrderPreviewMoreUpiAreaBean(
    val subOptions: List<OrderPreviewPaymentSubOptionItemBean>?,
    val actions: List<ActionBean>?,
)
