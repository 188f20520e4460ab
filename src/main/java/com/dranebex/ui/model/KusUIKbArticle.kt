package com.dranebex.ui.model

import com.dranebex.core.models.kb.KusKbArticle

/**
 * An article as the article screen shows it: the page to load inside the app.
 */
data class KusUIKbArticle(
    val article: KusKbArticle,
    val articleEmbeddedUrl: String,
)

fun KusKbArticle.asUIModel(embeddedUrl: String): KusUIKbArticle = KusUIKbArticle(this, embeddedUrl)
