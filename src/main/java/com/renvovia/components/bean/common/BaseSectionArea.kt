package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

/**
 * One section of a CommonNView: rows of elements, each element a run of items. Every level has its
 * own alignment and gap, which win over the level above.
 */
data class BaseSectionArea(
    val align: DomBlock?,
    val gap: DomBlock?,
    val items: List<Row>?,
) {
    /** A row; justify spreads its elements ("start", "end", "center", "spaceBetween", "stretch"...). */
    data class Row(
        val align: DomBlock?,
        val justify: DomBlock?,
        val gap: DomBlock?,
        val items: List<Element>?,
    )

    data class Element(
        val align: DomBlock?,
        val gap: DomBlock?,
        val items: List<CommonNItem>?,
    )
}
