/*
 * Carries nullable DomBlock values for the SKU, color and size ids of one item.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class GoodsSkuInfo(
    val skuId: DomBlock?,
    val colorId: DomBlock?,
    val sizeId: DomBlock?
)
