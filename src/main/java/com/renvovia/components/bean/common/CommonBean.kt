package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

/**
 * A row with a left and a right area of texts and pictures. origLeft/origRight hold the previous
 * content, which slides out when leftAnimation/rightAnimation is "true"; gap is the minimum space
 * between the areas and the align items their vertical alignment.
 */
data class CommonBean(
    val left: List<TagBean>?,
    val right: List<TagBean>?,
    val origLeft: List<TagBean>?,
    val origRight: List<TagBean>?,
    val leftAlignItem: DomBlock?,
    val rightAlignItem: DomBlock?,
    val gap: DomBlock?,
    val leftAnimation: DomBlock?,
    val rightAnimation: DomBlock?,
)
