package com.kustomer.core.providers

import com.kustomer.core.models.KusResult
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.models.kb.KusKbCategory
import com.kustomer.core.models.kb.KusKnowledgeBaseConfig
import com.kustomer.core.repository.kb.KusKbRepository
import java.util.Locale

/**
 * The knowledge base as the screens read it: every call goes to [knowledgeBaseId], or to the
 * organisation's default knowledge base when it is null.
 */
class KusKbProvider(
    private val repository: KusKbRepository,
    private val knowledgeBaseId: String?,
) {
    suspend fun fetchRootCategory(locale: Locale): KusResult<KusKbCategory> =
        repository.fetchRootCategory(locale, knowledgeBaseId)

    suspend fun fetchCategoryById(categoryId: String, locale: Locale): KusResult<KusKbCategory> =
        repository.fetchCategoryById(categoryId, locale, knowledgeBaseId)

    suspend fun fetchFeaturedArticles(locale: Locale): KusResult<List<KusKbArticle>> =
        repository.fetchFeaturedArticles(locale, knowledgeBaseId)

    suspend fun getArticleById(
        articleId: String,
        locale: Locale,
        knowledgeBaseId: String? = this.knowledgeBaseId,
    ): KusResult<KusKbArticle> = repository.getArticleById(articleId, locale, knowledgeBaseId)

    suspend fun searchArticles(
        term: String,
        page: Int?,
        pageSize: Int?,
        locale: Locale,
    ): KusResult<List<KusKbArticle>> = repository.searchArticles(term, locale, knowledgeBaseId, page, pageSize)

    /** The configuration of the knowledge base, or of the organisation's default one when none was chosen. */
    suspend fun getKnowledgeBaseSettings(): KusResult<KusKnowledgeBaseConfig>? =
        repository.getKnowledgeBaseConfig(knowledgeBaseId ?: "default")
}
