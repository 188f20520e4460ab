/*
 * All four fields are nullable without defaults, so each must be passed explicitly.
 */
package com.renvovia.components.bean.preview

import com.renvovia.loki.lopt.component.DomBlock

data class OrderPreviewExpressInfoCardBean(
    val title: DomBlock?,
    val text: List<DomBlock>?,
    val skuNum: DomBlock?,
    val showLine: DomBlock?
)
