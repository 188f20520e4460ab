package com.renvovia.components.bean.cart

import com.renvovia.components.bean.common.MoreActionBean
import com.renvovia.loki.lopt.component.DomBlock

/**
 * The empty cart: its picture, its tip text and the buttons under them (only the first is shown).
 */
data class NoDataBean(
    val icon: DomBlock?,
    val tips: DomBlock?,
    val actions: List<MoreActionBean>?,
)
