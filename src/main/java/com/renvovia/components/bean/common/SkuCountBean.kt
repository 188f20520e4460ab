/*
 * Groups nullable blocks and icon buttons for a count control, so any part may be absent.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class SkuCountBean(
    val count:DomBlock?,
    val plusBtn:ButtonIconBean?,
    val minusBtn:ButtonIconBean?,
    val removeBtn:ButtonIconBean?,
    val noBorder:DomBlock?,
    val tip:DomBlock?,
)
