package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

/**
 * Two columns, each a list of rows of texts and pictures; gap is the minimum space between the
 * columns and the align items the alignment of each column's rows.
 */
data class Common2DBean(
    val left: List<List<TagBean>>?,
    val right: List<List<TagBean>?>?,
    val leftAlignItem: DomBlock?,
    val rightAlignItem: DomBlock?,
    val gap: DomBlock?,
)
