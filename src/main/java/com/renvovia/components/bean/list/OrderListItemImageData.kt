/*
 * Immutable value pairing the imageUrl and skuNum DomBlocks of one order list item.
 */
package com.renvovia.components.bean.list

import com.renvovia.loki.lopt.component.DomBlock

data class OrderListItemImageData(
    val imageUrl: DomBlock, val skuNum: DomBlock
)
