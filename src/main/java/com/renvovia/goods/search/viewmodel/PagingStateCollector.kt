/*
 * Turns each value from a paging flow into view-model state, and the constructor's mode picks the
 * branch: 0 for associate results, 1 for the search list, 2 for recommended goods, 3 for
 * recommended content and any other value for filter options. emit first routes load errors to
 * errorState and keeps the request for its flags. For modes 0 to 2 it then sets the search pager's
 * load state, and last it dispatches. Modes 0 to 2 write the accumulated goods ids into the search
 * query's next state as the visited list.
 */
package com.renvovia.goods.search.viewmodel

import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.PagingData
import com.renvovia.business.body.goods.GoodsItemResponseBody
import com.renvovia.business.body.goods.SearchResultFilterOptionsResponseBean
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import h7.FileUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import goods.RecommendStateCursor
import com.renvovia.android.domain.goods.result
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.PagingState

internal class PagingStateCollector(
    private val viewModel: TextSearchViewModel,
    private val mode: Int,
) : FlowCollector<Any?> {

    /**
     * Ignores the keyword and always builds a collector in mode 1, the search-list branch.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(viewModel: TextSearchViewModel, keyword: String) : this(viewModel, 1)

    override suspend fun emit(value: Any?) {
        // The pagers emit PagingState: a failed load goes to errorState, a page is read with the
        // query it was loaded with.
        if (value is LoadResultError<*>) {
            viewModel.errorState.value = value.throwable
            return
        }
        // Stored before dispatch because emitSearchList and emitAssociate read flagD from it. A
        // value that is not a request clears it to null, and those branches then set
        // hasPendingLoad to false.
        request = value as? PagingRequest<*>
        // A PagingState is wrapped with recommendPagingState in mode 3 and searchPagingState
        // otherwise. Other values pass through unchanged, which the filter-options branch depends
        // on.
        val data = if (value is PagingState<*>) PagingData(
            value.result,
            if (mode == 3) viewModel.recommendPagingState else viewModel.searchPagingState,
        ) else value
        // Mode 3 skips this because emitRecommendContent sets the recommend pager's state from the
        // response's own hasNextPage.
        if (mode in 0..2 && request != null) {
            // flagB is the server's hasNextPage; without it the search list has reached its end.
            val pageState = if (request!!.flagB) LoadStates.loaded else LoadStates.loadedPageEnd
            viewModel.searchPager.stateFlow.update { it.copy(loadState = pageState) }
        }
        // Each branch casts to its own type, so a value of the wrong shape for the mode throws
        // ClassCastException.
        when (mode) {
            0 -> emitAssociate(data as PagingData<List<Any>, *>)
            1 -> emitSearchList(data as PagingData<List<Any>, *>)
            2 -> emitRecommendGoods(data as PagingData<List<GoodsItemResponseBody>, *>)
            3 -> emitRecommendContent(data as PagingData<Any, *>)
            else -> emitFilterOptions(data as SearchResultFilterOptionsResponseBean)
        }
    }

    /** The page being emitted; flagD carries the server's showRecommendToast. */
    private var request: PagingRequest<*>? = null

    // <editor-fold desc="Search list / filter / recommend">

    private fun emitSearchList(value: PagingData<List<Any>, *>) {
        // A null or empty page takes the else branch, which shows the placeholder, sets the count
        // to zero and ends paging.
        if (!value.result.isNullOrEmpty()) {
            viewModel.hasPendingLoad = request?.flagD == true
            val pagingState = viewModel.searchPagingState
            // An initialPageOverride, when present, is reported as the total count after toInt.
            pagingState.pageQuery.initialPageOverride?.let { pageNum ->
                viewModel.totalCountState.value = pageNum.toInt()
            }
            viewModel.updateGoodsIds(value.result)
            val nextQuery = pagingState.stateQuery
            // A null goodsIdList yields an empty visited list rather than skipping the update.
            val ranks = viewModel.goodsIdList?.map(Int::toString)
            nextQuery.updateNext(viewModel.searchState.withVisitedGoodsIdList(ArrayList<Any>(ranks.orEmpty())))
            val items = viewModel.buildItems(value as PagingData<List<GoodsItemResponseBody>, *>)
            viewModel.filterOptionsState.value = items
            viewModel.setRecommendGoods(value.result!!)
        } else {
            viewModel.filterOptionsState.value = ArrayList<Any>().apply { FileUtils.addPlaceholder(this) }
            viewModel.totalCountState.value = 0
            viewModel.searchPager.stateFlow.update {
                // Sets all three load states at once, with the middle one marked as page end.
                it.copy(LoadStates.notLoading, LoadStates.loadedPageEnd, LoadStates.notLoading)
            }
            viewModel.setRecommendGoods(emptyList())
            viewModel.emptyFlow.tryEmit(Unit)
        }
    }

    private fun emitAssociate(value: PagingData<List<Any>, *>) {
        // Unlike emitSearchList, an empty but non-null list is still processed, a null result does
        // nothing, and totalCountState is left alone.
        if (value.result != null) {
            viewModel.hasPendingLoad = request?.flagD == true
            viewModel.updateGoodsIds(value.result)
            val nextQuery = viewModel.searchPagingState.stateQuery
            val ranks = viewModel.goodsIdList?.map(Int::toString)
            nextQuery.updateNext(viewModel.searchState.withVisitedGoodsIdList(ArrayList<Any>(ranks.orEmpty())))
            val items = viewModel.buildItems(value as PagingData<List<GoodsItemResponseBody>, *>)
            viewModel.filterOptionsState.value = items
            viewModel.setRecommendGoods(value.result!!)
        }
    }

    private fun emitRecommendGoods(value: PagingData<List<GoodsItemResponseBody>, *>) {
        if (value.result != null) {
            // Appends this page's ids. If goodsIdList is null it stays null, and the visited list
            // sent next is then empty.
            viewModel.goodsIdList = viewModel.goodsIdList?.plus(value.result?.map { it.goodsId } ?: emptyList())
            val nextQuery = viewModel.searchPagingState.stateQuery
            val ranks = viewModel.goodsIdList?.map(Int::toString)
            nextQuery.updateNext(viewModel.searchState.withVisitedGoodsIdList(ArrayList<Any>(ranks.orEmpty())))
            val items = viewModel.buildItems(value as PagingData<List<GoodsItemResponseBody>, *>)
            // The built items replace relatedTagsState outright rather than being appended.
            viewModel.relatedTagsState.value = items
        }
    }

    private fun emitRecommendContent(value: PagingData<Any, *>) {
        if (value.result != null) {
            // The block rebuilds the whole list. An empty informationBOList yields an empty list.
            // Besides the new value, it sets hasPendingLoad, the recommend pager's load state and
            // the next cursor.
            viewModel.relatedTagsState.update {
                val result = value.result as ListRecommendResponseBody
                val query = value.query as CombinedPagingQuery
                viewModel.hasPendingLoad = result.showRecommendToast
                val multiItems = ArrayList<Any>()

                val resultList = result.informationBOList
                viewModel.recommendPager.stateFlow.update {
                    it.copy(loadState = if (result.hasNextPage) LoadStates.loaded else LoadStates.loadedPageEnd)
                }

                if (!resultList.isNullOrEmpty()) {
                    // The title heads only the first page, so later pages append goods without it.
                    if (query.pageQuery.currentPage == 1) {
                        multiItems.add(FileUtils.getRecommendTitle(null))
                    }

                    val nextQuery = query.stateQuery
                    val cursor = nextQuery.currentState as RecommendStateCursor
                    // For example, a cursor holding ["5"] and a page with goods 7 and 9 gives
                    // ["5", "7", "9"].
                    val visitedIds = cursor.visitedGoodsIdList.orEmpty() +
                        (result.informationBOList?.map { it.goodsId.toString() }.orEmpty())
                    nextQuery.updateNext(
                        cursor.copy(
                            nextPageSign = result.nextPageSign,
                            scrollIdDifferent = result.scrollIdDifferent,
                            scrollIdSimilar = result.scrollIdSimilar,
                            visitedGoodsIdList = visitedIds,
                        ),
                    )
                    FileUtils.addRecommendGoods(
                        multiItems,
                        resultList,
                        query.pageQuery.currentPage,
                        viewModel.pageIndex,
                    )
                    // With pageIndex 20 and 10 items, the next page starts numbering at 30.
                    viewModel.pageIndex = viewModel.pageIndex + resultList.size
                }
                multiItems
            }
        }
    }

    private fun emitFilterOptions(value: SearchResultFilterOptionsResponseBean) {
        // A non-empty jumpUrl goes to errorState, and the options lists stay as they were.
        if (value.jumpUrl.isNullOrEmpty()) {
            viewModel.goodsListState.value = null
            viewModel.goodsListState.value = value.screenList ?: emptyList()
            viewModel.recommendListState.value = value.expandWordList
        } else {
            viewModel.errorState.value = value.jumpUrl
        }
    }

    // </editor-fold>
}
