/*
 * Declares two suspend calls that post the same request body to the same goods-flow page endpoint,
 * each with MergeAnno settings hashed by PreloadRequestHashExt.
 */
package com.renvovia.android.domain.goods.api

import com.renvovia.android.domain.goods.dto.GoodsFlowListDto
import com.renvovia.android.domain.goods.req.GoodsFlowListReqBody
import com.renvovia.android.library.http.client.merge.MergeAnno
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.preload.PreloadRequestHashExt
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GoodsListApi {

    @Headers("DomainName: domain_name_new_api")
    @MergeAnno(
        hashExt = PreloadRequestHashExt::class,
        cacheTimeout = 10 * 1000,
        useTimes = 1
        )
    @POST("/n/api/buyer/guide/user/goods-flow/pageList")
    suspend fun getGoodsFlowList(@Body body: GoodsFlowListReqBody): HttpResponse<GoodsFlowListDto>

    @Headers("DomainName: domain_name_new_api")
    @MergeAnno(
        hashExt = PreloadRequestHashExt::class,
        cacheTimeout = 10 * 1000,
        requestTag = "prefetch",
        useTimes = 1,
    )
    /**
     * Differs from getGoodsFlowList only by the requestTag "prefetch" in its MergeAnno arguments;
     * the path, body and response type are the same.
     */
    @POST("/n/api/buyer/guide/user/goods-flow/pageList")
    suspend fun prefetchGoodsFlowList(@Body body: GoodsFlowListReqBody): HttpResponse<GoodsFlowListDto>
}
