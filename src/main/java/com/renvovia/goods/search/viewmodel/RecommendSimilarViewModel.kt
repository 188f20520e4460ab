/*
 * Drives a paged list of goods similar to one item, optionally narrowed by filter selections. A
 * PagingLoadHelper calls fetchPage with a shared query made of a page counter (first page 1, 20
 * per page) and a filter state. Each load's result goes through page(), which writes the load and
 * append states to the helper's state flow and drops failed loads, before a
 * RecommendSimilarCollector receives it. goodsId, skuId and modelParams are read when each request
 * is made, so they must be set before a load starts.
 */
package com.renvovia.goods.search.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import viewmodel.CategoryListViewModel
import com.renvovia.android.domain.goods.dto.RecommendSimilarDto
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PageCounter
import com.renvovia.android.libray.paging.PagingData
import com.renvovia.android.libray.paging.PagingLoadHelper
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.PagingState
import com.renvovia.android.libray.paging.StatePagingQuery
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.bean.goods.GoodsModelParams
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.HttpResponseException
import goods.GoodsFlowListState
import h7.FileUtils
import com.renvovia.android.domain.goods.result
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.PagingResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RecommendSimilarViewModel(application: Application) :
    MvvmBaseViewModel<CategoryListViewModel>(application) {

    val listState = MutableStateFlow<List<Any>?>(null)
    val listFlow = listState

    val errorState = MutableStateFlow<Any?>(null)
    val errorFlow = errorState

    /**
     * Holds the list last passed to updateList; filterOptions reads it back when a load or refresh
     * rebuilds the filter map.
     */
    var filterList: List<Any>? = null

    private val itemsState = MutableStateFlow<List<Any>>(emptyList())
    val itemsFlow = itemsState

    private val footerInfoState = MutableStateFlow<List<Any>>(emptyList())
    val footerFlow = footerInfoState

    /**
     * Mutable filter state whose screenParam is replaced before each first-page load or refresh;
     * the state query is built around this same object.
     */
    private val stateParams = GoodsFlowListState(null, null, null)
    private val combinedParams =
        CombinedPagingQuery(PageCounter(1, 20), StatePagingQuery(stateParams))

    /**
     * The fetch lambda ignores the query the helper might pass and always reads the shared
     * combinedParams.
     */
    private val pagingHelper: PagingLoadHelper<RecommendSimilarDto> =
        PagingLoadHelper(combinedParams) { fetchPage(combinedParams) }

    val pagingStateFlow = pagingHelper.stateFlow

    var goodsId = 0
    var skuId: String? = null
    var modelParams: GoodsModelParams? = null
    var followFilterPath: List<FilterListBody>? = null

    val mainImageFlow = MutableStateFlow<String?>(null)
    val pagingFlow get() = pagingStateFlow
    val switchFlow get() = listFlow
    val topGoodsFlow get() = itemsFlow
    val topSkuListFlow get() = footerFlow
    val filterFlow get() = mainImageFlow
    /**
     * An unchecked cast: the elements are not checked here, only when a caller reads them as
     * FilterListBody.
     */
    val filterOptions get() = filterList as List<FilterListBody>?

    private var currentItemOffset = 0

    /** The running first-page load or refresh; a new one cancels it, as both reset the same state. */
    private var firstPageJob: Job? = null

    /**
     * Reads the page number and size from the counter and the filter map from the query's current
     * state, with no filter sent as an empty map.
     */
    private suspend fun fetchPage(queryParams: CombinedPagingQuery): PagingState<RecommendSimilarDto> {
        val pageParams = queryParams.pageQuery
        val currentFilterParams = (queryParams.stateQuery.currentState as GoodsFlowListState).screenParam
        
        val result = try {
            GoodsDomainImpl.recommendSimilarGoods(
                goodsId,
                skuId.orEmpty(),
                pageParams.currentPage,
                pageParams.pageSize,
                (currentFilterParams ?: emptyMap<String, Any>()) as Map<Int, String>,
                modelParams
            )
        } catch (exception: Throwable) {
            // Thrown errors, including coroutine cancellation, become an error state instead of
            // escaping the flow.
            return LoadResultError(exception)
        }

        return if (result.isSuccess) {
            // A successful result is expected to carry data; the not-null assertion throws if it
            // does not.
            val data = result.data!!
            val hasNextPage = result.data!!.hasNextPage
            PagingRequest(8, data, hasNextPage, false)
        } else {
            LoadResultError(HttpResponseException(result))
        }
    }

    /**
     * The page a load brought, as the collector reads it, with the paging state the screen shows
     * (its second field: loaded, the last page, or the error of a failed load, which brings no page).
     */
    private fun page(state: PagingState<RecommendSimilarDto>): PagingData<RecommendSimilarDto, *>? {
        // Chooses the append state: a failed load keeps its error, and a page is marked loaded or
        // at its end depending on its flag.
        val append = when (state) {
            is LoadResultError<*> -> LoadStateError(state.throwable)
            is PagingRequest<*> -> if (state.flagB) LoadStates.loaded else LoadStates.loadedPageEnd
            else -> LoadStates.loaded
        }
        // Replaces the whole paging state, so loading and refresh both read as loaded after any
        // result.
        pagingHelper.stateFlow.value = PagingResult(LoadStates.loaded, append, LoadStates.loaded)
        return if (state is LoadResultError<*>) null else PagingData(state.result, combinedParams)
    }

    /**
     * Shows a single placeholder list and marks paging as finished, so loadMore returns false
     * until a new load resets the helper.
     */
    fun resetState() {
        val list = ArrayList<Any>()
        FileUtils.addPlaceholder(list)
        itemsState.update { list }
        pagingHelper.stateFlow.update {
            it.withStates(loadingState = LoadStates.loaded,
                loadMoreState = LoadStates.loadedPageEnd,
                refreshState = LoadStates.loaded)
        }
    }

    /**
     * Returns an empty list when the page has no goods, without moving the item offset.
     */
    fun buildItemList(pagingData: PagingData<RecommendSimilarDto, *>): ArrayList<Any> {
        val result = pagingData.result
        val list = ArrayList<Any>()

        if (result?.goodsInfo == null) {
            return list
        }

        val processor = GoodsImageProcessor(true, 0, 0)

        pagingData.result!!.goodsInfo!!.forEachIndexed { i, item ->
            FileUtils.addGoodsItem(list, item, currentItemOffset + i, processor)
        }
        
        // Keeps item positions running across pages: a first page of 20 items uses 0 to 19 and
        // leaves the offset at 20, so the next page starts at 20.
        currentItemOffset += pagingData.result!!.goodsInfo!!.size
        
        return list
    }

    /**
     * A null list is stored as an empty list. Setting null first makes the flow's value change
     * even when the new list equals the current one.
     */
    fun updateList(list: List<Any>?) {
        val safeList = list ?: emptyList()
        // 先置空再赋值
        listState.update { null }
        listState.update { safeList }
        filterList = safeList
    }

    /**
     * Pushes a copy, so later changes to stateParams do not alter the state already handed to the
     * query.
     */
    fun updateNextState() {
        combinedParams.stateQuery.updateNext(stateParams.copy())
    }

    /**
     * Does nothing while a load is running. With useFilterList set, the filters come from the
     * stored list; otherwise the given map is stored as is.
     */
    fun loadSimilarGoods(filterParams: Map<Int, String>?, useFilterList: Boolean) {
        if (pagingHelper.stateFlow.value.isLoading()) {
            return
        }

        pagingHelper.resetState()
        // A new first page restarts item positions at 0.
        currentItemOffset = 0

        if (useFilterList) {
            stateParams.screenParam = CommonUtils.buildFilterSelectionMap(filterOptions) as Map<String, Any>
        } else {
            stateParams.screenParam = filterParams as Map<String, Any>?
        }

        // Only one first-page load or refresh runs at a time; the older one is cancelled before
        // its results reach the collector.
        firstPageJob?.cancel()
        firstPageJob = viewModelScope.launch {
            pagingHelper.buildLoadFlow().mapNotNull { page(it) }
                .collect(RecommendSimilarCollector(this@RecommendSimilarViewModel, 0))
        }
    }

    /**
     * Returns whether a next-page load was started: false once the last page was reached or while
     * any load is running.
     */
    fun loadMore(): Boolean {
        if (pagingHelper.stateFlow.value.loadMoreState == LoadStates.loadedPageEnd ||
            pagingHelper.stateFlow.value.isLoading()) {
            return false
        }

        viewModelScope.launch {
            pagingHelper.buildLoadMoreFlow().mapNotNull { page(it) }
                .collect(RecommendSimilarCollector(this@RecommendSimilarViewModel, 1))
        }
        return true
    }

    /**
     * Unlike loadSimilarGoods, this does not wait for a running load and always rebuilds the
     * filters from the stored list.
     */
    fun refresh() {
        pagingHelper.resetState()
        currentItemOffset = 0
        stateParams.screenParam =
            CommonUtils.buildFilterSelectionMap(filterOptions) as Map<String, Any>

        firstPageJob?.cancel()
        firstPageJob = viewModelScope.launch {
            pagingHelper.buildRefreshFlow().mapNotNull { page(it) }
                .collect(RecommendSimilarCollector(this@RecommendSimilarViewModel, 2))
        }
    }

}
