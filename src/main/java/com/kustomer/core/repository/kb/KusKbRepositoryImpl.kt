/*
 * Loads knowledge-base categories, articles, featured lists, search results and settings from the
 * remote KB API, and caches categories and articles in memory. Each public method runs its request
 * on the IO dispatcher and returns KusResult.Success, or logs the exception and returns
 * KusResult.Error. Category fetches and searches fill the shared categoriesMap and articles set.
 * fetchCategoryById reads the map to pick a paging offset, and getArticleById checks the set
 * before calling the network. Settings come from kbSettings when it was supplied at construction;
 * otherwise they are fetched.
 */
package com.kustomer.core.repository.kb

import com.kustomer.core.exception.KusApplicationException
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.models.kb.KusKbCategory
import com.kustomer.core.models.kb.KusKnowledgeBaseConfig
import com.kustomer.core.network.api.KusPublicKbApi
import com.kustomer.core.utils.extensions.formattedLanguage
import com.kustomer.core.utils.log.KusLog
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The caches start empty unless passed in. categoriesMap is keyed by category id and keeps the
 * most recently received copy of each category or subcategory; articles collects every article
 * seen in category pages and searches.
 */
internal class KusKbRepositoryImpl(
    private val service: KusPublicKbApi,
    private var categoriesMap: MutableMap<String, KusKbCategory> = mutableMapOf(),
    private var articles: MutableSet<KusKbArticle> = mutableSetOf(),
    private var kbSettings: KusResult<KusKnowledgeBaseConfig>? = null,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : KusKbRepository {

    override suspend fun fetchRootCategory(
        locale: Locale,
        knowledgeBaseId: String?,
    ): KusResult<KusKbCategory> {
        return withContext<KusResult<KusKbCategory>>(ioDispatcher) {
            try {
                val kbCategory = service.getRootCategory(
                    language = locale.formattedLanguage(),
                    knowledgeBaseId = knowledgeBaseId,
                )

                // Only the root's id is used here: the full root is loaded through
                // fetchCategoryById, so it gets the same offset and caching rules as any other
                // category.
                val kbCategoryResult = fetchCategoryById(
                    categoryId = kbCategory.id,
                    locale = locale,
                    knowledgeBaseId = knowledgeBaseId,
                )

                if (kbCategoryResult is KusResult.Success) {
                    categoriesMap[kbCategoryResult.data.id] = kbCategoryResult.data
                }

                // fetchCategoryById catches its own exceptions, so its Error comes back unchanged;
                // the catch below handles failures of getRootCategory itself.
                return@withContext kbCategoryResult
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while fetching Root KB Category from server", exception)
                return@withContext KusResult.Error(exception)
            }
        }
    }

    override suspend fun fetchCategoryById(
        categoryId: String,
        locale: Locale,
        knowledgeBaseId: String?,
    ): KusResult<KusKbCategory> {
        return withContext<KusResult<KusKbCategory>>(ioDispatcher) {
            try {
                // Skip the entries already loaded for this category
                val offset = categoriesMap[categoryId]?.run {
                    // For example, a cached category with 3 category positions and 10 article
                    // positions gives offset 13. A category not yet in the map gives offset 0.
                    categoryPositions.size + positions.size
                } ?: 0

                val kbCategory = service.getCategory(
                    categoryId = categoryId,
                    offset = offset,
                    language = locale.formattedLanguage(),
                    knowledgeBaseId = knowledgeBaseId,
                )

                // This replaces any cached copy, so the next offset for this id is counted from
                // the position lists in this response.
                categoriesMap[kbCategory.id] = kbCategory
                // Subcategories are cached too, so a later fetch of one of them starts from the
                // offset given by its position lists.
                kbCategory.subcategories?.forEach { categoriesMap[it.id] = it }
                // These articles feed the lookup in getArticleById; because this is a set, an
                // article already present is not added again.
                kbCategory.articles?.let { articles.addAll(it) }

                return@withContext KusResult.Success(kbCategory)
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while fetching KB Category by Id from server", exception)
                return@withContext KusResult.Error(exception)
            }
        }
    }

    override suspend fun fetchFeaturedArticles(
        locale: Locale,
        knowledgeBaseId: String?,
    ): KusResult<List<KusKbArticle>> {
        return withContext<KusResult<List<KusKbArticle>>>(ioDispatcher) {
            try {
                val featuredArticles = service.getFeaturedArticles(
                    language = locale.formattedLanguage(),
                    knowledgeBaseId = knowledgeBaseId,
                )
                // Featured articles are returned without being added to the articles cache.
                return@withContext KusResult.Success(featuredArticles)
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while fetching featured articles from server", exception)
                return@withContext KusResult.Error(exception)
            }
        }
    }

    override suspend fun getKnowledgeBaseConfig(
        knowledgeBaseId: String,
    ): KusResult<KusKnowledgeBaseConfig> {
        // A preset kbSettings is returned as is, even if it is an Error; the fetched config is not
        // stored here.
        return kbSettings ?: fetchKnowledgeBaseConfig(knowledgeBaseId)
    }

    override suspend fun getArticleById(
        articleId: String,
        locale: Locale,
        knowledgeBaseId: String?,
    ): KusResult<KusKbArticle> {
        return withContext<KusResult<KusKbArticle>>(ioDispatcher) {
            // A blank id, such as "" or "  ", fails before any cache lookup or network call.
            if (articleId.isBlank()) {
                return@withContext KusResult.Error(
                    KusApplicationException("Cannot fetch article with blank id")
                )
            }

            return@withContext try {
                // The first cached article with a matching id wins, and the service is called only
                // on a miss. Any exception from the service is logged and reported as a not-found
                // KusApplicationException instead of the original exception.
                KusResult.Success(
                    articles.firstOrNull { it.id == articleId } ?: service.getArticle(
                        id = articleId,
                        language = locale.formattedLanguage(),
                        knowledgeBaseId = knowledgeBaseId,
                    )
                )
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while getting KB Article with id", exception)
                KusResult.Error(
                    KusApplicationException("Article with id $articleId not found")
                )
            }
        }
    }

    override suspend fun searchArticles(
        term: String,
        locale: Locale,
        knowledgeBaseId: String?,
        page: Int?,
        pageSize: Int?,
    ): KusResult<List<KusKbArticle>> {
        return withContext<KusResult<List<KusKbArticle>>>(ioDispatcher) {
            try {
                val searchResults = service.searchArticles(
                    query = term,
                    language = locale.formattedLanguage(),
                    knowledgeBaseId = knowledgeBaseId,
                    page = page,
                    pageSize = pageSize,
                )
                // Search results are cached so that opening one of them by id afterwards is served
                // from memory.
                articles.addAll(searchResults)
                return@withContext KusResult.Success(searchResults)
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while searching KB Articles from server", exception)
                return@withContext KusResult.Error(exception)
            }
        }
    }

    /**
     * Fetches the KB settings.
     * @param knowledgeBaseId The ID of the knowledge base to query.
     * @return the KusKnowledgeBaseConfig from the server, or an error result
     */
    private suspend fun fetchKnowledgeBaseConfig(
        knowledgeBaseId: String,
    ): KusResult<KusKnowledgeBaseConfig> {
        return withContext<KusResult<KusKnowledgeBaseConfig>>(ioDispatcher) {
            try {
                val kbSettings = service.getKnowledgeBaseSettings(
                    knowledgeBaseId = knowledgeBaseId
                )
                return@withContext KusResult.Success(kbSettings)
            } catch (exception: Exception) {
                KusLog.kusLogError(
                    "Error while getting Knowledge Base Settings for Knowledge Base with ID $knowledgeBaseId",
                    exception
                )
                // The logged exception is the original one, while callers receive a not-found
                // error that names the id.
                KusResult.Error(
                    KusApplicationException("Knowledge Base with id $knowledgeBaseId not found")
                )
            }
        }
    }
}
