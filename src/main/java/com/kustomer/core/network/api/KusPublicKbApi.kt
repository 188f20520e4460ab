/*
 * Retrofit suspend calls that read the public knowledge base: its settings, root and child
 * categories, featured articles, search results and single articles. Each call builds a GET from
 * its path template and parameters and returns the parsed model. Content calls require lang, while
 * knowledgeBaseId may be null, and Retrofit leaves a null query value out of the URL.
 */
package com.kustomer.core.network.api

import com.kustomer.core.models.kb.KusKbArticle
import com.kustomer.core.models.kb.KusKbCategory
import com.kustomer.core.models.kb.KusKnowledgeBaseConfig
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Knowledge base calls take lang and an optional knowledgeBaseId.
 */
internal interface KusPublicKbApi {

    /**
     * chat=true is part of the fixed path template and is sent on every settings request.
     */
    @GET("/p/v1/kb/knowledge-bases/{kbId}?chat=true")
    suspend fun getKnowledgeBaseSettings(@Path("kbId") knowledgeBaseId: String?): KusKnowledgeBaseConfig

    @GET("/p/v3/kb/categories/root")
    suspend fun getRootCategory(
        @Query("lang") language: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String?,
    ): KusKbCategory

    /**
     * Callers who omit includeChildren send true; offset is always sent because it is a non-null
     * Int.
     */
    @GET("/p/v3/kb/categories/{categoryId}")
    suspend fun getCategory(
        @Path("categoryId") categoryId: String,
        @Query("offset") offset: Int,
        @Query("lang") language: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String?,
        @Query("includeChildren") includeChildren: Boolean = true,
    ): KusKbCategory

    @GET("/p/v1/kb/featured-articles")
    suspend fun getFeaturedArticles(
        @Query("lang") language: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String?,
    ): List<KusKbArticle>

    /**
     * A null page or pageSize is left out of the query, so the request carries only the term, lang
     * and any knowledgeBaseId.
     */
    @GET("/p/v3/kb/articles/search")
    suspend fun searchArticles(
        @Query("term") query: String,
        @Query("lang") language: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
    ): List<KusKbArticle>

    @GET("/p/v3/kb/articles/{articleId}")
    suspend fun getArticle(
        @Path("articleId") id: String,
        @Query("lang") language: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String?,
    ): KusKbArticle
}
