/*
 * Immutable holder for a subcategory's title, description, articles and child categories, each
 * optional and defaulting to null.
 */
package com.kustomer.ui.ui.kb.subcategory

import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.models.kb.KusKbCategory

data class SubCategoryUiData(
    val title: String? = null,
    val categoryDescription: String? = null,
    val articles: List<KusKbArticle>? = null,
    val subCategories: List<KusKbCategory>? = null
)
