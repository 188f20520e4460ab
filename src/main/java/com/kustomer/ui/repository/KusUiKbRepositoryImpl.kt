package com.kustomer.ui.repository

import com.kustomer.core.models.chat.KusKbLastDeflectionArticleVisitedData
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.kb.KusKbArticle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manages the state of Knowledge Base (KB) article interactions
 * for the UI layer, specifically tracking deflection events.
 *
 * This repository tracks which of the last deflection articles were visited
 * and builds the resulting deflection data.
 *
 * @property defaultDispatcher The Coroutine dispatcher to use for background operations.
 * @property visitedKbDeflectArticles Set of unique articles visited by the user.
 * @property lastDeflectionArticles Set of articles that were last received as deflection articles.
 */
class KusUiKbRepositoryImpl(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val visitedKbDeflectArticles: MutableSet<KusKbArticle> = mutableSetOf<KusKbArticle>(),
    private val lastDeflectionArticles: MutableSet<KusKbArticle> = mutableSetOf<KusKbArticle>(),
) : KusUiKbRepository {
    override fun clear() {
        visitedKbDeflectArticles.clear()
        lastDeflectionArticles.clear()
    }

    override suspend fun getKbLastDeflectionData(): KusKbLastDeflectionData {
        return withContext(defaultDispatcher) {
            val deflectArticleData = mutableListOf<KusKbLastDeflectionArticleVisitedData>()
            lastDeflectionArticles.forEach {
                // Membership uses KusKbArticle equality, so a visit counts only if an equal
                // article was recorded.
                val deflectionSuccess = visitedKbDeflectArticles.contains(it)
                // Visited maps to 1, not visited to 0. The URL is "kbUrl/lang/slug-hash", e.g.
                // "kb", "en", "reset", "a1" give "kb/en/reset-a1". A null part is written as
                // "null".
                deflectArticleData.add(
                    KusKbLastDeflectionArticleVisitedData(
                        deflectionSuccessful = if (deflectionSuccess) 1 else 0,
                        articleId = it.articleId.orEmpty(),
                        id = it.id,
                        lang = it.lang,
                        title = it.title,
                        url = "${it.kbUrl}/${it.lang}/${it.slug}-${it.hash}"
                    )
                )
            }
            // Copied to a read-only list, so the result does not share the working list.
            KusKbLastDeflectionData(articles = deflectArticleData.toList())
        }
    }

    override fun kbDeflectArticleVisited(article: KusKbArticle) {
        visitedKbDeflectArticles.add(article)
    }

    override fun setLastReceivedDeflectionArticles(articles: List<KusKbArticle>) {
        // Replaces rather than merges, but visited articles stay, so an earlier visit still counts
        // if that article is deflected again.
        lastDeflectionArticles.clear()
        lastDeflectionArticles.addAll(articles)
    }
}
