/*
 * Groups a required title DomBlock and a non-null PriceBean list with five nullable DomBlock
 * fields.
 */
package com.renvovia.components.bean.details

import com.renvovia.loki.lopt.component.DomBlock

data class PriceBarDataBean(
    val title: DomBlock,
    val symbolPrice: DomBlock?,
    val priceType: DomBlock?,
    val tag: DomBlock?,
    val price: List<GoodsCardDataBean.PriceBean>,
    val describe: DomBlock?,
    val icon: DomBlock?,
)
