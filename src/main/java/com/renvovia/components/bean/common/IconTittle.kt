/*
 * Pairs a nullable icon block with a nullable title block.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class IconTittle(
    val icon: DomBlock?,
    val title: DomBlock?
)
