package com.kustomer.ui.repository

import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.kb.KusKbArticle

/**
 * Repository interface for managing knowledge base related operations in the UI layer.
 * This includes tracking visited articles and handling last deflection data.
 */
interface KusUiKbRepository {
    /**
     * Retrieves the last knowledge base deflection data, which includes information
     * about the last deflection articles and whether each was visited.
     *
     * @return The [KusKbLastDeflectionData] object containing the last deflection information.
     */
    suspend fun getKbLastDeflectionData(): KusKbLastDeflectionData

    /**
     * Records that a specific knowledge base article has been visited.
     *
     * @param article The [KusKbArticle] object representing the article that was visited.
     */
    fun kbDeflectArticleVisited(article: KusKbArticle)

    /**
     * Sets the list of recently deflected knowledge base articles.
     *
     * @param articles A list of [KusKbArticle] objects representing the recently deflected articles.
     */
    fun setLastReceivedDeflectionArticles(articles: List<KusKbArticle>)

    /**
     * Clears all knowledge base related data, such as visited and deflected articles.
     */
    fun clear()
}
