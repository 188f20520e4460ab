/*
 * Pairs a discount's value and text; both are nullable and default to null.
 */
package com.renvovia.components.bean.preview

import com.renvovia.loki.lopt.component.DomBlock

data class PaymentOptionDiscount(
    val value: DomBlock? = null,
    val text: DomBlock? = null
)
