/*
 * Loads one page of a category's goods list through GoodsDomain.categoryGoodsList and maps it to a
 * PagingState, following the same error and success path as ActivityListPagingImpl. subId is sent
 * as quickOptionId. Failures inside the request, including the state and response casts, come back
 * as LoadResultError. A successful response yields a PagingRequest that carries the dto and its
 * hasNextPage.
 */
package com.renvovia.android.domain.goods

import com.renvovia.android.domain.goods.dto.GoodsFlowListDto
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.PagingState
import com.renvovia.business.bean.goods.GoodsModelParams
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.net.model.HttpResponseException
import goods.GoodsFlowListState

class CategoryDetailGoodsListPagingImpl(
    private val categoryId: String,
    private val extraId: String?,
    private val subId: String?,
    private val modelParams: GoodsModelParams?
) {

    /**
     * Resolved on first use by casting the GoodsDomainImpl object to GoodsDomain.
     */
    private val goodsDomain by lazy(
    ) {
        GoodsDomainImpl as GoodsDomain
    }


    suspend fun load(
        combinedQuery: CombinedPagingQuery
    ): PagingState<GoodsFlowListDto> {
        val result = runCatching {
            val currState = combinedQuery.stateQuery.currentState as GoodsFlowListState
            goodsDomain.categoryGoodsList(
                pageIndex = combinedQuery.pageQuery.currentPage,
                multiTopGoodsIdList = modelParams,
                flowId = categoryId,
                quickOptionId = subId,
                requireParam = extraId,
                visitedGoodsIdList = currState.visitedGoodsIdList,
                screenParam = currState.screenParam as Map<Int, String>?,
                isPrefetch = false
            ) as HttpResponse<*>
        }
        if (result.isFailure) {
            return LoadResultError(result.exceptionOrNull()!!)
        }

        val response = result.getOrNull()!!
        if (!response.isSuccess) {
            return LoadResultError(HttpResponseException(response))
        }

        // data is read outside runCatching, so a successful response with null data or a payload
        // that is not a GoodsFlowListDto throws from load rather than returning a LoadResultError.
        val dto = response.data!!
        val hasMore = (dto as GoodsFlowListDto).hasNextPage

        return PagingRequest(8, dto as GoodsFlowListDto, hasMore, false)
    }
}
