package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

/** A row of a left and a right section, with their alignment and the gap between them. */
data class CommonNBean(
    val align: DomBlock?,
    val gap: DomBlock?,
    val left: BaseSectionArea?,
    val right: BaseSectionArea?,
)
