/*
 * Declares the suspend Retrofit endpoints for search: shade word, hot words, text search results,
 * filter options, suggestions and lookup by goods id. Each endpoint sends the "DomainName:
 * domain_name_new_api" header. Three calls also carry MergeAnno settings, and the other three have
 * none. All three MergeAnno uses exclude the same four per-request headers: interaction id, trace
 * id, app instance id and the forter token.
 */
package com.renvovia.android.domain.search.api

import com.renvovia.android.domain.search.body.SuggestionKeywordReqBody
import com.renvovia.android.domain.search.body.TextSearchFilterOptionsReqBody
import com.renvovia.android.domain.search.body.TextSearchReqBody
import com.renvovia.android.domain.search.dto.SearchGoodsIdDto
import com.renvovia.android.domain.search.dto.SearchHotWordsDto
import com.renvovia.android.domain.search.dto.SearchSuggestionDto
import com.renvovia.android.domain.search.dto.TextSearchResultDto
import com.renvovia.android.library.http.client.merge.MergeAnno
import com.renvovia.business.body.goods.SearchResultFilterOptionsResponseBean
import com.renvovia.business.body.home.SearchShadingWordResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.prefetch.BodyPostHashExt
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface SearchApi {

    /**
     * This MergeAnno has a cacheTimeout of 10000, a sixth of the 60000 used by the two search
     * POSTs. It sets no hashExt, since this GET has no body.
     */
    @MergeAnno(
        cacheTimeout = 10000L,
        excludeHeaders = ["br_interactive_uuid", "trace_id", "app_instance_id", "x-forter-token"],
    )
    @GET("/n/api/buyer/sr/item/shadeWord")
    @Headers("DomainName: domain_name_new_api")
    suspend fun getSearchShadingWord(): HttpResponse<SearchShadingWordResponseBody>

    /**
     * The body is a string map whose values may be null, and this call sets no MergeAnno.
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/hotword/list/v2")
    suspend fun getSearchHotWords(@Body param: Map<String, String?>): HttpResponse<SearchHotWordsDto>

    /**
     * 文本搜索数据请求
     */
    @MergeAnno(
        cacheTimeout = 60000L,
        excludeHeaders = ["br_interactive_uuid", "trace_id", "app_instance_id", "x-forter-token"],
        hashExt = BodyPostHashExt::class
    )
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/app/search/goodsInfo")
    suspend fun getTextSearchResult(@Body body: TextSearchReqBody): HttpResponse<TextSearchResultDto>

    /**
     * 文本搜索 过滤项数据
     */
    @MergeAnno(
        cacheTimeout = 60000L,
        excludeHeaders = ["br_interactive_uuid", "trace_id", "app_instance_id", "x-forter-token"],
        hashExt = BodyPostHashExt::class
    )
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/app/search/index")
    suspend fun getTextSearchFilterOptions(@Body body: TextSearchFilterOptionsReqBody): HttpResponse<SearchResultFilterOptionsResponseBean>

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/sr/search/suggest")
    suspend fun suggestionKeyword(@Body body: SuggestionKeywordReqBody): HttpResponse<SearchSuggestionDto>

    /**
     * The goods id is sent as a query parameter on a GET, with no merge settings.
     */
    @Headers("DomainName: domain_name_new_api")
    @GET("/n/api/buyer/sr/search/goodsId")
    suspend fun getGoodsById(@Query("goodsId") goodsId: String): HttpResponse<SearchGoodsIdDto>

}
