/*
 * Runs a paged keyword search and, after the search list reaches its last page, a paged recommend
 * list. Each list has its own PagingLoadHelper: searchPager asks searchPaging, and recommendPager
 * asks a SearchGoodsPaging. Result lists, errors and one-shot events reach the UI through
 * StateFlows and SharedFlows. searchState is shared state: StatePagingQuery wraps it for the
 * search query, buildItems adds each page's goods ids to its visitedGoodsIdList, and loadMore
 * clears its topGoodsIdList. setRecommendGoods seeds the recommend cursor, and loadMore switches
 * to the recommend pager once the search pager reports loadedPageEnd.
 */
package com.renvovia.goods.search.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import viewmodel.CategoryListViewModel
import com.renvovia.android.domain.goods.SearchGoodsPaging
import com.renvovia.android.domain.search.impl.SearchRemoteDataSource
import com.renvovia.android.domain.search.paging.TextSearchPagingImpl
import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.LoadAction
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PageCounter
import com.renvovia.android.libray.paging.PagingData
import com.renvovia.android.libray.paging.PagingLoadHelper
import com.renvovia.android.libray.paging.StatePagingQuery
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.body.goods.ExtendWordBean
import com.renvovia.business.body.goods.GoodsItemResponseBody
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.common.mvvm.MvvmBaseViewModel
import goods.RecommendStateCursor
import h7.FileUtils
import app.goods.MultiItemBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import search.SearchGoodsListState

class TextSearchViewModel(application: Application) :
    MvvmBaseViewModel<CategoryListViewModel>(application) {

    private val searchRepository = SearchRemoteDataSource.instance
    val searchState = SearchGoodsListState(null, null, null)

    var searchPaging: TextSearchPagingImpl? = null

    /**
     * The search page counter starts at 1, while the recommend counter below starts at 0.
     */
    val searchPagingState =
        CombinedPagingQuery(PageCounter(1), StatePagingQuery(searchState))

    /**
     * If searchPaging has not been assigned, a load does not throw; it returns a LoadResultError
     * wrapping a NullPointerException.
     */
    val searchPager = PagingLoadHelper(searchPagingState) {
        searchPaging?.query(searchPagingState)
            ?: LoadResultError(NullPointerException("searchPaging is null"))
    }

    private val recommendRepository = SearchGoodsPaging()
    val recommendPagingState = CombinedPagingQuery(
        PageCounter(0), StatePagingQuery(RecommendStateCursor())
    )
    val recommendPager = PagingLoadHelper(recommendPagingState) {
        recommendRepository.load(it)
    }

    /**
     * While the recommend pager is still init, the search state passes through, but loadedPageEnd
     * is shown as loaded because recommend rows can still follow. Once recommend has started, its
     * load state replaces the search one. For example, search loadedPageEnd with recommend init
     * gives loaded, and recommend loading then gives loading.
     */
    val pageUIState = combine(searchPager.stateFlow, recommendPager.stateFlow) { s1, s2 ->
        when (s2.loadStates) {
            LoadStates.init -> when (s1.loadStates) {
                LoadStates.loadedPageEnd -> s1.copy(loadState = LoadStates.loaded)
                else -> s1.copy()
            }
            else -> s1.copy(loadState = s2.loadStates)
        }
    }

    /** The filter list of the results (the filter options' screenList). */
    val goodsListState = MutableStateFlow<List<FilterListBody>?>(null)
    val filterListFlow = goodsListState

    val recommendListState = MutableStateFlow<List<GoodsItemResponseBody>?>(null)
    val recommendListFlow = recommendListState

    val filterOptionsState = MutableStateFlow<List<Any>>(emptyList())
    val filterOptionsFlow = filterOptionsState

    /** The rows of the first page (filterOptionsState) for the result list. */
    val goodsListFlow = filterOptionsState.map { it.filterIsInstance<MultiItemBean>() }

    /** The style words shown as style filters; no search response carries them yet, so it stays empty. */
    val styleFilterFlow = MutableSharedFlow<List<ExtendWordBean>>(replay = 1)

    val relatedTagsState = MutableStateFlow<List<Any>>(emptyList())
    val relatedTagsFlow = relatedTagsState

    /** The rows of each further page, search or recommend (relatedTagsState), to append. */
    val moreGoodsFlow = relatedTagsState.drop(1).map { it.filterIsInstance<MultiItemBean>() }

    /** Sent once the recommend list, which follows the search list, has no further page. */
    val loadMoreEndFlow = recommendPager.stateFlow.filter { it.loadState == LoadStates.loadedPageEnd }.map { }

    /** Sent when a pull-to-refresh has brought its page. */
    val refreshFinishedFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** 7 (loading finished) once a first page is in. */
    val pageStatusFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** Sent when a search brings no goods. */
    val emptyFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val totalCountState = MutableStateFlow(0)

    val errorState = MutableStateFlow<Any?>(null)
    val errorFlow = errorState

    var pageIndex: Int = 0
    /**
     * Running count of goods rows built so far, used as the index offset in buildItems;
     * loadFilterOption resets it to 0.
     */
    private var itemCount: Int = 0
    var goodsIdList: List<Int>? = null
    var pageGoodsIds: List<FilterListBody>? = null

    var hasPendingLoad = false

    /**
     * collect suspends until the paging flow completes, so the refresh and status events are sent
     * only after the page has arrived. Only REFRESH and LOAD replace the next query's visited ids;
     * any other action loads more with the query as it stands.
     */
    fun loadGoodsPage(loadAction: LoadAction, keyword: String?) {
        viewModelScope.launch {
            when (loadAction) {
                LoadAction.REFRESH -> {
                    // 重新搜索，清空visitedGoodsIds
                    searchPagingState.stateQuery.updateNext(searchState.copy(visitedGoodsIdList = null))
                    searchPager.buildRefreshFlow()
                        .collect(PagingStateCollector(this@TextSearchViewModel, 0))
                    refreshFinishedFlow.emit(Unit)
                    pageStatusFlow.emit(7)
                }
                LoadAction.LOAD -> {
                    searchPagingState.stateQuery.updateNext(searchState.copy(visitedGoodsIdList = null))
                    searchPager.buildLoadFlow()
                        .collect(PagingStateCollector(this@TextSearchViewModel, keyword.orEmpty()))
                    pageStatusFlow.emit(7)
                }
                else -> {
                    searchPager.buildLoadMoreFlow()
                        .collect(PagingStateCollector(this@TextSearchViewModel, 2))
                }
            }
        }
    }

    /**
     * The search pager state and itemCount are reset before the request, so rows from the new
     * results are numbered again from 0.
     */
    fun loadFilterOption(source: Int, keyword: String) {
        searchPager.resetState()
        itemCount = 0
        viewModelScope.launch {
            flow {
                val result = searchRepository.getTextSearchFilterOptions(keyword, source)
                emit(result)
            }
                .catch {
                    it.printStackTrace()
                    // Passing through null first makes goodsListState change even if it already
                    // held an empty list.
                    goodsListState.update { null }
                    goodsListState.update { emptyList() }
                    recommendListState.update { emptyList() }
                }
                .collect(PagingStateCollector(this@TextSearchViewModel, 4))
        }
    }

    /**
     * A page with a null result gives an empty list and leaves the state untouched. Otherwise the
     * page's goods ids, as strings, are appended to searchState.visitedGoodsIdList. Each item goes
     * to FileUtils.addGoodsItem with a running index. For example, with itemCount 20 and a page of
     * 10 goods, the indexes are 20 to 29 and itemCount becomes 30.
     */
    fun buildItems(pagingData: PagingData<List<GoodsItemResponseBody>, *>): ArrayList<Any> {
        if (pagingData.result == null) {
            return ArrayList()
        }
        val ids = pagingData.result?.map { it.goodsId.toString() }?.toList() ?: emptyList()
        searchState.visitedGoodsIdList = (searchState.visitedGoodsIdList ?: emptyList()).plus(ids)
        val result = ArrayList<Any>()
        val processor = GoodsImageProcessor(true, 0)
        pagingData.result!!.forEachIndexed { index, item ->
            FileUtils.addGoodsItem(result, item, itemCount + index, processor)
        }
        itemCount += pagingData.result!!.size
        return result
    }

    /**
     * Each element is cast to GoodsItemResponseBody, so any other type throws ClassCastException.
     * A null list sets goodsIdList to null.
     */
    fun updateGoodsIds(list: List<*>?) {
        goodsIdList = list?.map { (it as GoodsItemResponseBody).goodsId }?.toList()
    }

    /**
     * Only the search pager's loading state is checked here. Until search reaches its last page,
     * topGoodsIdList is cleared and the next search page is loaded. After that, each call loads
     * the next recommend page.
     */
    fun loadMore() {
        if (searchPager.stateFlow.value.isLoading()) return
        if (searchPager.stateFlow.value.loadStates != LoadStates.loadedPageEnd) {
            searchState.topGoodsIdList = null
            loadGoodsPage(LoadAction.LOAD_MORE, null)
        } else {
            viewModelScope.launch {
                recommendPager.buildLoadMoreFlow()
                    .collect(PagingStateCollector(this@TextSearchViewModel, 3))
            }
        }
    }

    /**
     * The recommend pager and cursor are reset to their initial state, then the next cursor gets
     * the given goods ids as strings. For example, goods with ids 5 and 9 give goodsIds ["5",
     * "9"]. pageIndex also goes back to 0.
     */
    fun setRecommendGoods(list: List<GoodsItemResponseBody>) {
        recommendPager.resetState()
        recommendPagingState.resetToInit()
        recommendPagingState.stateQuery.let {
            it.updateNext(
                (it.currentState as RecommendStateCursor).copy(goodsIds = list.map { goods -> goods.goodsId.toString() })
            )
        }
        pageIndex = 0
    }

}
