package com.renvovia.business.body.details

/**
 * One choice of a review filter: its label (key), its value (a sort order or a size id) and
 * whether it is checked.
 */
data class ReviewFilterOption(
    val key: String,
    val value: String,
) {
    var checked: Boolean = false
}
