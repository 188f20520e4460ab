package app.sizechart

/**
 * One row title of the size chart's left column.
 */
class SizeHeaderItem {
    var title: String? = null
}
