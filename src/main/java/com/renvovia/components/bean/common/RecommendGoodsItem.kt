/*
 * Value holder for one item's image and price text blocks, both optional.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class RecommendGoodsItem(
    val image: DomBlock?,
    val priceText: DomBlock?,
)
