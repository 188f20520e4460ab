/*
 * Holds a required title block, plus an optional more-info entry and item list.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class Recommend(
    val title: DomBlock,
    val moreInfo: IconTittle?,
    val items: List<RecommendGoodsItem>?,
)
