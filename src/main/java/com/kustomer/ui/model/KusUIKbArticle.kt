package com.kustomer.ui.model

import com.kustomer.core.models.kb.KusKbArticle

/**
 * An article as the article screen shows it: the page to load inside the app.
 */
data class KusUIKbArticle(
    val article: KusKbArticle,
    val articleEmbeddedUrl: String,
) {
    /** Language, slug and hash of the article's public page, kbUrl/lang/slug-hash. */
    val lang: String? get() = article.lang
    val slug: String? get() = article.slug
    val hash: String? get() = article.hash
}

fun KusKbArticle.asUIModel(embeddedUrl: String): KusUIKbArticle = KusUIKbArticle(this, embeddedUrl)
