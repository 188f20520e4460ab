package com.renvovia.components.bean.preview

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomEvent
import com.renvovia.loki.lopt.component.DomTracking

/**
 * One sub option of a payment method (e.g. a UPI app): its name, code, icon, the app's scheme and
 * package, its events and tracking, and whether the user has checked it. A bean of type 1 stands
 * for the "more" cell.
 */
data class OrderPreviewPaymentSubOptionItemBean(
    val name: DomBlock? = null,
    val code: DomBlock? = null,
    val icon: DomBlock? = null,
    val scheme: DomBlock? = null,
    val packageName: DomBlock? = null,
    val eventList: List<DomEvent>? = null,
    val tracking: List<DomTracking>? = null,
    var checked: Boolean = false,
    val type: Int = 0,
)
