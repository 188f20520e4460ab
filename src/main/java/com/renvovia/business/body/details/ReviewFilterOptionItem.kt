package com.renvovia.business.body.details

/**
 * One review filter (sort, size, ...): its field, label, choices, whether several choices may be
 * checked, and the values checked at first.
 */
data class ReviewFilterOptionItem(
    val field: String? = null,
    val name: String? = null,
    val multiple: Boolean = false,
    val options: List<ReviewFilterOption> = emptyList(),
    val defaultSelectedOptionValues: List<String>? = null
)
