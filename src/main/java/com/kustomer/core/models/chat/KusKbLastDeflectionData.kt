package com.kustomer.core.models.chat

/**
 * Help-centre articles suggested before a chat started, and which of them the customer opened.
 */
data class KusKbLastDeflectionData(val articles: List<KusKbLastDeflectionArticleVisitedData>)

/**
 * One suggested article; [deflectionSuccessful] is 1 when the customer opened it, else 0.
 */
data class KusKbLastDeflectionArticleVisitedData(
    val deflectionSuccessful: Int,
    val articleId: String,
    val id: String?,
    val lang: String?,
    val title: String?,
    val url: String
)
