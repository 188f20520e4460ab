/*
 * Holds a nullable OrderListItemImageData list with a required order id DomBlock.
 */
package com.renvovia.components.bean.list

import com.renvovia.loki.lopt.component.DomBlock

data class OrderListItemImageBean(
    val skuImageDataList: List<OrderListItemImageData>?,
    val orderId: DomBlock
)
