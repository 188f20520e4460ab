package com.renvovia.loki.lopt.component

/**
 * One item of a Loki list: a stable key for diffing, its view type and its span in the grid.
 */
interface ILokiItemData {
    val key: String

    fun getViewType(): Int

    fun getSpanSize(): Int
}
