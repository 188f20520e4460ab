package com.kustomer.core.models.kb

import com.squareup.moshi.JsonClass

/**
 * A knowledge-base category with its articles and subcategories.
 */
@JsonClass(generateAdapter = true)
data class KusKbCategory(
    val id: String,
    val title: String? = null,
    val description: String? = null,
    val articles: List<KusKbArticle>? = null,
    val subcategories: List<KusKbCategory>? = null,
    val categoryPositions: List<String> = emptyList(),
    val positions: List<String> = emptyList(),
)
