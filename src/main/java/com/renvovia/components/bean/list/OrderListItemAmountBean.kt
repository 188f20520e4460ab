/*
 * Holds three nullable DomBlock fields, so callers must handle each being null.
 */
package com.renvovia.components.bean.list

import com.renvovia.loki.lopt.component.DomBlock

data class OrderListItemAmountBean(
    val goodsNum: DomBlock?,
    val amountTitle: DomBlock?,
    val symbolTotalAmount: DomBlock?
)
