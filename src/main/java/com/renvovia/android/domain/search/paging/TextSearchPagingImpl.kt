/*
 * Fetches one page of keyword goods search results from the remote search source and turns the
 * outcome into a paging state. query takes the page index and size from the page half of the
 * combined query. It takes the filter map, pinned ids and visited ids from the state half, and
 * passes the constructor's keyword, search type and goods params unchanged. Any throw inside the
 * call, including a failed cast, becomes a LoadResultError rather than escaping.
 */
package com.renvovia.android.domain.search.paging

import com.renvovia.business.body.goods.GoodsItemResponseBody
import com.renvovia.android.domain.search.dto.TextSearchResultDto
import com.renvovia.android.domain.search.impl.SearchRemoteDataSource
import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.PagingState
import com.renvovia.business.bean.goods.GoodsModelParams
import domain.SearchDomain
import search.SearchGoodsListState

/**
 * 文本搜索
 */
class TextSearchPagingImpl(
    private val keyword: String,
    private val searchType: Int,
    private val goodsParams: GoodsModelParams?
) {
    /**
     * Resolved on first use; query casts it back to SearchRemoteDataSource inside runCatching.
     */
    private val searchDomain: SearchDomain by lazy { SearchRemoteDataSource.instance }

    suspend fun query(combinedPagingQuery: CombinedPagingQuery): PagingState<List<GoodsItemResponseBody>?> {
        val pageQuery = combinedPagingQuery.pageQuery
        val stateQuery = combinedPagingQuery.stateQuery
        val page = pageQuery.currentPage
        val pageSize = pageQuery.pageSize

        val result = runCatching {
            (searchDomain as SearchRemoteDataSource).getTextSearchResult(
                keyword = keyword,
                source = searchType,
                screenParam = (stateQuery.currentState as SearchGoodsListState).screenParam as Map<Int, String>?,
                topGoodsIdList = (stateQuery.currentState as SearchGoodsListState).topGoodsIdList as List<String>?,
                visitedGoodsIdList = (stateQuery.currentState as SearchGoodsListState).visitedGoodsIdList as List<String>?,
                topGoodsModelInfoList = goodsParams,
                pageIndex = page,
                pageSize = pageSize
            )
        }

        return if (result.isSuccess) {
            val response = result.getOrNull()!!
            // Side effect: the response's total count is written back onto the page query object.
            pageQuery.initialPageOverride = response.totalNum

            val items = response.goodsList
            // The third argument is true when goodsList is null or empty.
            PagingRequest(items, response.hasNextPage, items.isNullOrEmpty(), response.showRecommendToast)
        } else {
            LoadResultError(result.exceptionOrNull()!!)
        }
    }

}
