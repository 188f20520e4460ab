package com.kustomer.ui.ui.kb.itemview

/**
 * Holds the category description text that is shown as its own list row.
 */
data class KusKbCategoryDescription(val description: String)
