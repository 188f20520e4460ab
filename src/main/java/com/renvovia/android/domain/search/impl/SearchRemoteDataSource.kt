/*
 * Runs each search request on the IO dispatcher against a SearchApi created from the client held
 * by the shared, lazily built searchModel. The methods follow one of two failure policies.
 * getGoodsById, getSearchShadingWord, getTextSearchFilterOptions and getTextSearchResult return
 * the unwrapped data on success and throw HttpResponseException otherwise. getSearchHotWords and
 * getSuggestionKeyword catch any exception, print its stack trace and return null or an empty
 * list. Beyond the companion's searchModel, no state is kept between calls.
 */
package com.renvovia.android.domain.search.impl

import com.renvovia.android.domain.search.api.SearchApi
import com.renvovia.android.domain.search.body.SuggestionKeywordReqBody
import com.renvovia.android.domain.search.body.TextSearchFilterOptionsReqBody
import com.renvovia.android.domain.search.body.TextSearchReqBody
import com.renvovia.android.domain.search.dto.SearchGoodsIdDto
import com.renvovia.android.domain.search.dto.SearchHotWordsDto
import com.renvovia.android.domain.search.dto.SearchSuggest
import com.renvovia.android.domain.search.dto.TextSearchResultDto
import com.renvovia.business.bean.goods.GoodsModelParams
import com.renvovia.business.body.goods.SearchResultFilterOptionsResponseBean
import com.renvovia.business.body.home.SearchShadingWordResponseBody
import com.renvovia.common.net.model.HttpResponseException
import app.context.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import apiclient.ApiClientFactory
import domain.SearchDomain
import app.home.recommend.SearchModel

class SearchRemoteDataSource : SearchDomain {

    companion object {
        /**
         * Eagerly created single instance; because searchModel lives in the companion, this
         * instance and any other one built elsewhere share the same client.
         */
        val instance = SearchRemoteDataSource()

        /**
         * Lazy, so AppContext.getInstance() runs once, on first access, before the first
         * ApiClientFactory is built.
         */
        val searchModel by lazy {
            AppContext.getInstance()
            SearchModel(ApiClientFactory())
        }
    }

    suspend fun getGoodsById(goodsId: String): SearchGoodsIdDto =
        withContext(Dispatchers.IO) {
            // A new SearchApi is requested from the client on every call; the cast relies on
            // apiClient being the ApiClientFactory that searchModel was built with.
            val response = (searchModel.apiClient as ApiClientFactory).create(SearchApi::class.java)
                .getGoodsById(goodsId)
            if (response.isSuccess) {
                // A success response is assumed to carry data; a success with null data ends in
                // NullPointerException rather than HttpResponseException.
                response.data!!
            } else {
                // The failed response is handed to the exception, which propagates out of
                // withContext to the suspended caller.
                throw HttpResponseException(response)
            }
        }

    suspend fun getSearchHotWords(searchWord: String?): SearchHotWordsDto? =
        withContext(Dispatchers.IO) {
            // An exception from building the API or sending the request, and a response whose data
            // is null, both yield null here, so the caller cannot tell them apart.
            kotlin.runCatching {
                (searchModel.apiClient as ApiClientFactory).create(SearchApi::class.java)
                    .getSearchHotWords(mapOf("shadingWord" to searchWord))
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()?.data
        }

    override suspend fun getSearchShadingWord(): SearchShadingWordResponseBody =
        withContext(Dispatchers.IO) {
            // Same throw-on-failure pattern as getGoodsById, here fulfilling the SearchDomain
            // contract.
            val response = (searchModel.apiClient as ApiClientFactory).create(SearchApi::class.java)
                .getSearchShadingWord()
            if (response.isSuccess) {
                response.data!!
            } else {
                throw HttpResponseException(response)
            }
        }

    suspend fun getTextSearchFilterOptions(
        keyword: String?,
        source: Int
    ): SearchResultFilterOptionsResponseBean =
        withContext(Dispatchers.IO) {
            // keyword may be null and is wrapped together with source into a single request body.
            val response =
                (searchModel.apiClient as ApiClientFactory).create(SearchApi::class.java)
                    .getTextSearchFilterOptions(TextSearchFilterOptionsReqBody(keyword, source))
            if (response.isSuccess) {
                response.data!!
            } else {
                throw HttpResponseException(response)
            }
        }

    suspend fun getTextSearchResult(
        keyword: String?,
        source: Int,
        screenParam: Map<Int, String>?,
        topGoodsIdList: List<String>?,
        visitedGoodsIdList: List<String>?,
        topGoodsModelInfoList: GoodsModelParams?,
        pageIndex: Int,
        pageSize: Int
    ): TextSearchResultDto =
        withContext(Dispatchers.IO) {
            val api = (searchModel.apiClient as ApiClientFactory).create(SearchApi::class.java)
            // Arguments are placed into the body in order; when topGoodsModelInfoList is null,
            // both its goodsModelInfoList and its pgType are sent as null.
            val body = TextSearchReqBody(
                keyword,
                source,
                screenParam,
                visitedGoodsIdList,
                topGoodsModelInfoList?.goodsModelInfoList,
                topGoodsModelInfoList?.pgType,
                pageIndex,
                pageSize
            )
            val response = api.getTextSearchResult(body)
            if (response.isSuccess) {
                response.data!!
            } else {
                throw HttpResponseException(response)
            }
        }


    override suspend fun getSuggestionKeyword(keyword: String?): List<SearchSuggest> =
        withContext(Dispatchers.IO) {
            // Returns an empty list when the call throws, when data is null, or when suggests is
            // null, so callers never receive null.
            kotlin.runCatching {
                (searchModel.apiClient as ApiClientFactory).create(SearchApi::class.java)
                    .suggestionKeyword(SuggestionKeywordReqBody(keyword))
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()?.data?.suggests ?: emptyList()
        }

}
