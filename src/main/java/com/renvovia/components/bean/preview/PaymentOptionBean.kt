/*
 * Holds one payment option as DomBlock fields, a nested discount and bank icons; most fields
 * default to null, but callers must pass actions, which cannot be null, plus description and
 * bankIconList.
 */
package com.renvovia.components.bean.preview

import com.renvovia.components.bean.common.ActionBean
import com.renvovia.loki.lopt.component.DomBlock

data class PaymentOptionBean(
    val name: DomBlock? = null,
    val code: DomBlock? = null,
    val available: DomBlock? = null,
    val text: DomBlock? = null,
    val icon: DomBlock? = null,
    val discount: PaymentOptionDiscount? = null,
    val selected: DomBlock? = null,
    val actions: List<ActionBean>,
    val description: DomBlock?,
    val bankIconList: List<DomBlock>?,
    val textType: DomBlock? = null
)
