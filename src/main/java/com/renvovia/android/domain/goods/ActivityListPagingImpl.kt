/*
 * Loads one page of an activity's goods flow through GoodsDomain.activityGoodsList and maps it to
 * a PagingState. The page index comes from the page query, and the visited ids and screen filter
 * come from the GoodsFlowListState in the state query. Thrown exceptions and non-success responses
 * become LoadResultError. Otherwise the dto and its own hasNextPage go into a PagingRequest, with
 * no page cap, on the caller's dispatcher.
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

class ActivityListPagingImpl(
    private val activityId: String,
    private val extraId: String?,
    private val modelParams: GoodsModelParams?
) {

    /**
     * Resolved on first use by casting the GoodsDomainImpl object to GoodsDomain.
     */
    private val goodsDomain by lazy {
        GoodsDomainImpl as GoodsDomain
    }

    /**
     * 執行具體的分頁數據加載動作。
     */
    suspend fun load(
        combinedQuery: CombinedPagingQuery
    ): PagingState<GoodsFlowListDto> {
        val result = runCatching {
            // This cast is inside runCatching, so a state of another type ends as a
            // LoadResultError.
            val currState = combinedQuery.stateQuery.currentState as GoodsFlowListState
            // flowType is always null and isPrefetch always false for activity lists.
            goodsDomain.activityGoodsList(
                pageIndex = combinedQuery.pageQuery.currentPage,
                multiTopGoodsIdList = modelParams,
                flowId = activityId,
                requireParam = extraId,
                flowType = null,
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

        val dto = response.data!!
        val hasMore = (dto as GoodsFlowListDto).hasNextPage

        // 封裝為標準的 PagingRequest
        return PagingRequest(8, dto as GoodsFlowListDto, hasMore, false)
    }
}
