package com.kustomer.core.repository.kb

import com.kustomer.core.models.KusResult
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.models.kb.KusKbCategory
import com.kustomer.core.models.kb.KusKnowledgeBaseConfig
import java.util.Locale

/**
 * Reads the knowledge base: categories, articles, search and its configuration. A null
 * knowledgeBaseId means the organisation's default knowledge base.
 */
interface KusKbRepository {
    suspend fun fetchRootCategory(locale: Locale, knowledgeBaseId: String?): KusResult<KusKbCategory>

    suspend fun fetchCategoryById(
        categoryId: String,
        locale: Locale,
        knowledgeBaseId: String?,
    ): KusResult<KusKbCategory>

    suspend fun fetchFeaturedArticles(locale: Locale, knowledgeBaseId: String?): KusResult<List<KusKbArticle>>

    suspend fun getKnowledgeBaseConfig(knowledgeBaseId: String): KusResult<KusKnowledgeBaseConfig>

    suspend fun getArticleById(
        articleId: String,
        locale: Locale,
        knowledgeBaseId: String?,
    ): KusResult<KusKbArticle>

    suspend fun searchArticles(
        term: String,
        locale: Locale,
        knowledgeBaseId: String?,
        page: Int?,
        pageSize: Int?,
    ): KusResult<List<KusKbArticle>>
}
