/*
 * Drives a paged goods list for one activity page. query and refresh put filter parameters into a
 * shared request and run a first-page load through the paging helper. The results go out as flows:
 * header, filter panels, goods items and paging state. loadMore then fetches further pages, and
 * either fills an empty list or emits the new items for appending. queryParams, pagingRequest and
 * goodsOffset are shared by all three paths, and goodsOffset is reset before every first-page
 * load. query must run before loadMore, because until it sets pagingSource the loader only returns
 * an error result.
 */
package com.renvovia.goods.activity.viewmodel

import com.renvovia.android.libray.paging.PagingState
import com.renvovia.android.domain.goods.result
import com.renvovia.business.body.list.FilterListBody
import android.app.Application
import androidx.lifecycle.viewModelScope
import viewmodel.CategoryListViewModel
import com.renvovia.android.domain.goods.ActivityListPagingImpl
import com.renvovia.android.domain.goods.dto.GoodsFlowListDto
import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.PageCounter
import com.renvovia.android.libray.paging.PagingData
import com.renvovia.android.libray.paging.PagingLoadHelper
import com.renvovia.android.libray.paging.PagingResult
import com.renvovia.android.libray.paging.StatePagingQuery
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.bean.goods.GoodsModelParams
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.goods.activity.LayoutUiModel
import com.renvovia.log.utils.LogUtil
import goods.GoodsFlowListState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import app.goods.MultiItemBean
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import h7.FileUtils

class ActivityViewModel(application: Application) :
    MvvmBaseViewModel<CategoryListViewModel>(application) {

    /**
     * Replaced on every query; while it is null the pager's loader yields a LoadResultError
     * instead of a page.
     */
    private var pagingSource: ActivityListPagingImpl? = null

    /**
     * Taken from each first page that has goods; it is not read within this class.
     */
    var showRecommendToast: Boolean = false

    /**
     * Each load sends a copy of this object with topGoodsIdList filled from goodsIds, so this
     * object itself keeps topGoodsIdList null.
     */
    private val queryParams = GoodsFlowListState(
        screenParam = null,
        factorMenuParam = null,
        topGoodsIdList = null
    )

    /**
     * The loader lambda below reads this same instance, so every updateNext on its stateQuery
     * changes what the next load sends.
     */
    private val pagingRequest =
        CombinedPagingQuery(PageCounter(1), StatePagingQuery(queryParams))

    // The loader always queries with the view model's own request
    val pager = PagingLoadHelper(pagingRequest) {
        pagingSource?.load(pagingRequest) ?: LoadResultError(NullPointerException("searchPaging is null"))
    }

    /**
     * Running item index across pages: if page one holds 20 goods, the first item of page two gets
     * index 20.
     */
    private var goodsOffset = 0

    val pagingStateFlow: StateFlow<PagingResult> = pager.stateFlow

    /**
     * The first value says whether to show the status tip and the second holds its text; this
     * class only ever sets it to true.
     */
    private val statusTipState = MutableStateFlow(Pair(false, null as String?))
    val statusTipFlow = statusTipState

    // Title, theme color and top banner of the page
    private val headerState = MutableStateFlow(LayoutUiModel(null, null, null))
    val headerFlow = headerState

    // Screen list for filter panels
    private val screenListState = MutableStateFlow<List<Any>?>(null)
    val screenListFlow = screenListState

    // Items of the goods list
    private val goodsListState = MutableStateFlow<ArrayList<Any>>(arrayListOf())
    val goodsListFlow = goodsListState

    private val sideListState = MutableStateFlow<List<Any>>(emptyList())
    val sideListFlow = sideListState

    fun getFilterCount() = CommonUtils.countCheckedOptions(selectedFilters)

    /** The number of checked filter options, sent each time the selection is replaced. */
    val filterCountFlow = MutableStateFlow(0)

    /** The page title, which the marquee scrolls. */
    val noticeFlow = headerState.map { it.title }

    /** True while a query runs; false once its pages are in. */
    val refreshingFlow = MutableStateFlow(false)

    /** The items of each further page, appended to the list on screen. */
    val appendDataFlow = MutableSharedFlow<List<MultiItemBean>>(extraBufferCapacity = 1)

    /**
     * Ids from the latest first page with goods, sent back as strings in topGoodsIdList with the
     * following request.
     */
    var goodsIds: List<Int>? = null
    var selectedFilters: List<FilterListBody>? = null
        set(value) {
            field = value
            filterCountFlow.value = getFilterCount()
        }

    /**
     * Used when a first page is missing or has no goods: shows the placeholder list and marks
     * paging as ended, so loadMore returns false.
     */
    private fun resetState() {
        val emptyItems = arrayListOf<Any>()
        FileUtils.addPlaceholder(emptyItems)
        goodsListState.value = emptyItems
        pager.stateFlow.value =
            PagingResult(LoadStates.loaded, LoadStates.loadedPageEnd, LoadStates.loaded)
    }

    /**
     * Each goods entry becomes list items indexed from goodsOffset, then the offset moves on by
     * the page size; a page with no goods list gives an empty result and leaves the offset
     * unchanged.
     */
    private fun toGoodsItems(data: PagingState<GoodsFlowListDto>): ArrayList<Any> {
        val result = arrayListOf<Any>()

        if (data.result?.goodsList != null) {
            var count = 0
            val processor = GoodsImageProcessor(true, 0)
            for (goods in data.result!!.goodsList!!) {
                FileUtils.addGoodsItem(result, goods, goodsOffset + count, processor)
                count++
            }
            goodsOffset += data.result!!.goodsList!!.size
        }

        return result
    }

    /**
     * 强制刷新筛选数据
     */
    private fun updateScreenList(screenList: List<Any>?) {
        // A StateFlow drops values equal to its current one, so passing through null makes it emit
        // even when the new list equals the old; a null list becomes empty.
        screenListState.value = null
        screenListState.value = screenList ?: emptyList()
    }

    private fun saveGoodsIds(dto: GoodsFlowListDto) {
        // Throws if goodsList is null; both callers reach it only after checking that the list is
        // not empty.
        goodsIds = dto.goodsList!!.map { it.goodsId }.toList()
    }

    /**
     * The paging state once a page is in, as the screen reads it: a failed first page shows the
     * error view (refresh), a failed further page the footer's retry (append); after the last page
     * load-more stops (refresh loadedPageEnd) and the footer ends (append LOADED_EMPTY).
     */
    private fun pagingResult(data: PagingState<GoodsFlowListDto>, first: Boolean): PagingResult {
        // For example, an error on the first page gives refresh = error and append = loaded; on a
        // later page it gives refresh = loaded and append = error.
        if (data is LoadResultError<*>) {
            val error = LoadStateError(data.throwable)
            return PagingResult(LoadStates.loaded, if (first) error else LoadStates.loaded,
                if (first) LoadStates.loaded else error)
        }
        // flagB false means no more pages: refresh becomes loadedPageEnd, which blocks loadMore,
        // and append becomes LOADED_EMPTY.
        val more = (data as PagingRequest<*>).flagB
        return PagingResult(LoadStates.loaded, if (more) LoadStates.loaded else LoadStates.loadedPageEnd,
            if (more) LoadStates.loaded else LoadStates.LOADED_EMPTY)
    }

    fun query(
        activityId: String,
        modelId: String?,
        screenParam: Map<String, Any>?,
        params: GoodsModelParams?,
        isRequestFromFilterActivity: Boolean
    ) {
        // A second call while a load runs is dropped and only logged.
        if (pagingStateFlow.value.isLoading()) {
            LogUtil.i("ActivityViewModel", "current in loading")
            return
        }

        // A fresh source for every query, so activityId, modelId and params all take effect.
        pagingSource = ActivityListPagingImpl(activityId, modelId, params)

        pager.resetState()
        goodsOffset = 0

        // Coming from the filter screen, screenParam is rebuilt from selectedFilters and
        // factorMenuParam is kept; otherwise factorMenuParam is cleared and the given screenParam
        // is used as is.
        if (isRequestFromFilterActivity) {
            queryParams.screenParam = CommonUtils.buildFilterSelectionMap(selectedFilters)
        } else {
            queryParams.factorMenuParam = null
            queryParams.screenParam = screenParam
        }

        viewModelScope.launch {
            refreshingFlow.value = true
            // Sets the next request before the load flow is built, so the first page already
            // carries the previous goodsIds.
            pagingRequest.stateQuery.updateNext(queryParams.copy(topGoodsIdList = goodsIds?.map { it.toString() }))

            // collectLatest cancels the handling of an older emission when a newer one arrives.
            pager.buildLoadFlow().collectLatest { data ->
                val dto = data.result
                if (dto?.isNotAvailable == true) {
                    statusTipState.value = Pair(true, dto.statusTip)
                }
                // The header is set even when dto is null, which leaves all three fields null.
                headerState.value = LayoutUiModel(dto?.title, dto?.themeColor, dto?.topBanner)
                val goodsList = dto?.goodsList
                if (dto == null || goodsList.isNullOrEmpty()) {
                    resetState()
                } else {
                    showRecommendToast = dto.showRecommendToast
                    saveGoodsIds(dto)
                    updateScreenList(dto.screenList)
                    goodsListState.value = toGoodsItems(data)
                    // Prepares the request for the next page with the ids just saved.
                    pagingRequest.stateQuery.updateNext(queryParams.copy(topGoodsIdList = goodsIds?.map { it.toString() }))
                }
                pager.stateFlow.value = pagingResult(data, true)
            }
            // Reached only after the load flow completes.
            refreshingFlow.value = false
        }
    }

    /**
     * Reloads the first page with the current filter selection. Unlike query, it does not check
     * for a running load, keeps the existing pagingSource, and updates neither the header nor
     * refreshingFlow.
     */
    fun refresh(activityId: String) {
        pager.resetState()
        goodsOffset = 0
        val params = CommonUtils.buildFilterSelectionMap(selectedFilters)
        queryParams.screenParam = params
        // An empty selection also clears factorMenuParam; a non-empty one leaves it as it was.
        if (params.isEmpty()) {
            queryParams.factorMenuParam = null
        }
        viewModelScope.launch {
            pagingRequest.stateQuery.updateNext(queryParams.copy(topGoodsIdList = goodsIds?.map { it.toString() }))
            pager.buildRefreshFlow().collectLatest { data ->
                val dto = data.result
                if (dto?.isNotAvailable == true) {
                    statusTipState.value = Pair(true, dto.statusTip)
                }
                val goodsList = dto?.goodsList
                if (dto == null || goodsList.isNullOrEmpty()) {
                    resetState()
                } else {
                    showRecommendToast = dto.showRecommendToast
                    saveGoodsIds(dto)
                    updateScreenList(dto.screenList)
                    goodsListState.value = toGoodsItems(data)
                    pagingRequest.stateQuery.updateNext(queryParams.copy(topGoodsIdList = goodsIds?.map { it.toString() }))
                }
                pager.stateFlow.value = pagingResult(data, true)
            }
        }
    }

    /**
     * Returns false when the last page is reached or a load is running, and true once a load has
     * been launched.
     */
    fun loadMore(): Boolean {
        val next = pagingStateFlow.value
        val isLoadingMore = next.loadMore == LoadStates.loadedPageEnd
        if (isLoadingMore || next.isLoading()) {
            return false
        }

        viewModelScope.launch {
            pager.buildLoadMoreFlow().collect { addedData ->
                pager.stateFlow.value = pagingResult(addedData, false)
                val currentData = goodsListState.value
                val addedGoodsItems = toGoodsItems(addedData)
                // If the list is empty, the new page replaces it outright instead of being
                // appended.
                if (currentData.isEmpty()) {
                    goodsListState.value = addedGoodsItems
                } else {
                    // The adapter holds currentData itself (setNewData), so its addData appends
                    // there.
                    appendDataFlow.emit(addedGoodsItems.filterIsInstance<MultiItemBean>())
                }
            }
        }

        return true
    }
}
