/*
 * Pairs a nullable ActionBean list with nullable DomBlocks for the order id and number.
 */
package com.renvovia.components.bean.list

import com.renvovia.components.bean.common.ActionBean
import com.renvovia.loki.lopt.component.DomBlock

data class OrderListActionBean(
    val actions: List<ActionBean>?,
    val orderId: DomBlock?,
    val orderNo: DomBlock?,
)
