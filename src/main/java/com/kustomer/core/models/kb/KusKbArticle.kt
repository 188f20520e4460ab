package com.kustomer.core.models.kb

import com.squareup.moshi.JsonClass

/**
 * A knowledge-base article. Its page is kbUrl/lang/slug-hash; articleEmbeddedUrl, when set, is the
 * page to show inside the app instead.
 */
@JsonClass(generateAdapter = true)
data class KusKbArticle(
    val id: String = "",
    val title: String = "",
    val slug: String? = null,
    val lang: String? = null,
    val hash: String? = null,
    val articleId: String? = null,
    val metaDescription: Any? = null,
    var kbUrl: String? = null,
    val articleEmbeddedUrl: String? = null,
)
