/*
 * Drives a paged category goods screen. load, refresh and loadMore run a PagingLoadHelper over a
 * CombinedPagingQuery built from a page counter and the shared flowListState, and publish each
 * page through StateFlows for the header, filter groups, quick options and goods list. Each page's
 * goods ids are saved and then written into the query for the next request by collectGoodsIds, so
 * that save must come before the collect. loadedCount carries the running item index across pages
 * and is zeroed whenever paging restarts. openUrl separately sends a request that does not follow
 * redirects.
 */
package com.renvovia.goods.category.detail.viewmodel

import com.renvovia.android.libray.paging.PagingState
import com.renvovia.android.domain.goods.result
import com.renvovia.business.body.list.FilterListBody
import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.slidingpanelayout.widget.b_2
import app.context.AppContext
import app.device.EnvManager
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.bumptech.glide.ClientUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renvovia.android.domain.goods.CategoryDetailGoodsListPagingImpl
import com.renvovia.android.domain.goods.dto.GoodsFlowListDto
import com.renvovia.android.domain.goods.dto.QuickOption
import com.renvovia.android.library.http.client.HttpClientBuilder
import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.PagingResult
import com.renvovia.android.libray.paging.PageCounter
import com.renvovia.android.libray.paging.PagingData
import com.renvovia.android.libray.paging.PagingLoadHelper
import com.renvovia.android.libray.paging.StatePagingQuery
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.bean.goods.GoodsModelParams
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.details.upgrade.fragment.TaggedDelegate
import com.renvovia.goods.activity.LayoutUiModel
import com.renvovia.goods.category.detail.QuickOptionUiModel
import com.renvovia.log.utils.LogUtil
import goods.GoodsFlowListState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import viewmodel.CategoryListViewModel
import okhttp3.Request
import h7.FileUtils

class CategoryDetailViewModel(application: Application) :
    MvvmBaseViewModel<CategoryListViewModel>(application) {

    /**
     * Running count of goods turned into list items since the last load or refresh;
     * buildGoodsItems starts the next page's indices here, so after two pages of 20 the third
     * page's first item gets index 40.
     */
    var loadedCount: Int = 0

    // 保存当前页的 goods_id
    var goodsIds: List<Int>? = null

    // ===== 基础状态 =====
    val flowListState = GoodsFlowListState(null, null, null)
    /**
     * load and refresh change flowListState in place before starting a flow rather than building a
     * new query.
     */
    val combinedQuery = CombinedPagingQuery(
        PageCounter(1),
        StatePagingQuery(flowListState)
    )

    /**
     * Until load has set category, every page load yields a LoadResultError wrapping a
     * NullPointerException instead of throwing.
     */
    val pagingHelper = PagingLoadHelper(combinedQuery) {
        category?.load(combinedQuery)
            ?: LoadResultError(NullPointerException("searchPaging is null"))
    }

    val pagingState = pagingHelper.stateFlow

    /** The state of the whole load, for the screen's error / empty / content views. */
    val loadState = pagingState.map { it.loadState }.distinctUntilChanged()

    // ===== 顶部状态 =====
    val headerState = MutableStateFlow(LayoutUiModel(null, null, null))
    val headerFlow = headerState

    // ===== 筛选组数据 =====
    val filterPageEventState = MutableStateFlow<List<*>?>(null)
    val filterPageEventFlow = filterPageEventState

    // ===== quick option数据 =====
    val quickOptionsState = MutableStateFlow<List<QuickOptionUiModel>?>(null)
    val quickOptionsFlow = quickOptionsState

    // ===== 商品列表 =====
    val goodsListState = MutableStateFlow<List<Any>>(emptyList())
    val goodsListFlow = goodsListState

    val extraListState = MutableStateFlow<List<Any>>(emptyList())
    val extraListFlow = extraListState

    val selectedState = MutableStateFlow<Any?>(null)
    val selectedFlow = selectedState

    /** Where openUrl's link redirects to: null until answered, "" when it does not redirect. */
    val redirectLocation = MutableStateFlow<String?>(null)

    /**
     * Replaced on each accepted load call; refresh and loadMore reuse the pager from the last
     * load.
     */
    var category: CategoryDetailGoodsListPagingImpl? = null
    /**
     * Filter groups as the screen holds them, also written through filterList;
     * buildFilterSelectionMap and countCheckedOptions read from it.
     */
    var screenList: List<FilterListBody>? = null

    // 是否弹获取新品提示
    var showRecommendToast = false

    /**
     * 分页加载商品
     */
    fun load(
        activityId: String,
        cc: String?,
        gl: String?,
        pi: Map<String, Any?>?,
        levelData: GoodsModelParams?,
        useCurrentFilter: Boolean
    ) {
        // A load call made while another load is running is dropped, so the running call's
        // activityId and filters stay in effect.
        if (pagingHelper.stateFlow.value.isLoadingState()) {
            // 说明正在加载
            LogUtil.i("ActivityViewModel", "current in loading")
            return
        }
        // The pager is replaced, the state reset and loadedCount zeroed before the flow starts, so
        // the first page's items are indexed from 0.
        category = CategoryDetailGoodsListPagingImpl(activityId, cc, gl, levelData)
        pagingHelper.resetState()
        loadedCount = 0
        // true keeps topGoodsIdList and takes the screen's current selections; false clears
        // topGoodsIdList and uses pi as given, which may be null.
        if (useCurrentFilter) {
            // 取最新的筛选条件
            flowListState.screenParam = CommonUtils.buildFilterSelectionMap(screenList)
        } else {
            // 取默认的筛选条件
            flowListState.topGoodsIdList = null
            flowListState.screenParam = pi
        }
        viewModelScope.launch {
            // Writes the ids saved from the previous page, or null if none were saved, into the
            // query before the first request.
            collectGoodsIds()
            // onEach publishes the paging state as a first page before collectLatest handles the
            // data; a newer emission cancels handling of an older one.
            pagingHelper.buildLoadFlow().onEach { pagingHelper.stateFlow.value = pagingResult(it, true) }.collectLatest { pagingData ->
                // 更新top数据
                headerState.update {
                    LayoutUiModel(
                        pagingData.result?.title,
                        pagingData.result?.themeColor,
                        pagingData.result?.topBanner
                    )
                }
                // The toast flag, saved ids, filter groups and quick options change only when the
                // page has goods; an empty page goes to clearGoods instead.
                if (!pagingData.result?.goodsList.isNullOrEmpty()) {
                    showRecommendToast = pagingData.result!!.showRecommendToast
                    saveGoodsIds(pagingData.result!!)
                    collectMatrixScreenList(pagingData.result?.screenList)
                    handleQuickOptionsResponse(pagingData.result?.quickOptionList)
                    val rawList = buildGoodsItems(pagingData)
                    goodsListState.update { rawList }
                } else {
                    clearGoods()
                }
                // Runs after saveGoodsIds, so the next request carries the ids of the page just
                // shown.
                collectGoodsIds()
            }
        }
    }

    /**
     * The paging state once a page is in, as the screen reads it: the load's state (the error view
     * for a failed first page, the empty view for a first page without goods), and after the last
     * page loadedPageEnd for load-more (refresh) and the footer (append).
     */
    private fun pagingResult(data: PagingState<GoodsFlowListDto>, first: Boolean): PagingResult {
        // A failed first page sets all three states to the error; a failed later page sets only
        // append, so the loaded list stays on screen.
        if (data is LoadResultError<*>) {
            val error = LoadStateError(data.throwable)
            return if (first) PagingResult(error, error, error) else PagingResult(LoadStates.loaded, LoadStates.loaded, error)
        }
        // Every non-error state is cast to PagingRequest. When flagB is false, both refresh and
        // append get loadedPageEnd. For example, a first page with no goods and flagB true gives
        // (LOADED_EMPTY, loaded, loaded).
        val end = if ((data as PagingRequest<*>).flagB) LoadStates.loaded else LoadStates.loadedPageEnd
        val empty = first && (data.data as GoodsFlowListDto?)?.goodsList.isNullOrEmpty()
        return PagingResult(if (empty) LoadStates.LOADED_EMPTY else LoadStates.loaded, end, end)
    }

    /**
     * Like load it resets the helper and zeroes loadedCount. Unlike load, it does not check for a
     * running load, replace category or update the header.
     */
    fun refresh(activityId: String) {
        pagingHelper.resetState()
        loadedCount = 0
        // 取最新的筛选条件
        val filterMap = CommonUtils.buildFilterSelectionMap(screenList)
        flowListState.screenParam = filterMap
        // With no filter selected the top ids are cleared; with any selection the previous
        // topGoodsIdList is kept.
        if (filterMap.isEmpty()) {
            flowListState.topGoodsIdList = null
        }
        viewModelScope.launch {
            collectGoodsIds()
            pagingHelper.buildRefreshFlow().onEach { pagingHelper.stateFlow.value = pagingResult(it, true) }.collectLatest { pagingData ->
                if (!pagingData.result?.goodsList.isNullOrEmpty()) {
                    saveGoodsIds(pagingData.result!!)
                    collectMatrixScreenList(pagingData.result?.screenList)
                    handleQuickOptionsResponse(pagingData.result?.quickOptionList)
                    val rawList = buildGoodsItems(pagingData)
                    goodsListState.update { rawList }
                } else {
                    clearGoods()
                }
                collectGoodsIds()
            }
        }
    }

    /**
     * 没有商品时展示空列表，并标记分页已到底
     */
    fun clearGoods() {
        // goodsListState gets a fresh list filled by FileUtils.addPlaceholder rather than a bare
        // empty list.
        val emptyList = ArrayList<Any>().apply {
            FileUtils.addPlaceholder(this)
        }
        goodsListState.update { emptyList }
        // Setting append to endReached makes loadMore return false until the helper's state is
        // changed again.
        pagingHelper.stateFlow.update {
            it.copy(LoadStates.notLoading, LoadStates.endReached, LoadStates.notLoading)
        }
    }

    /**
     * 上拉加载更多，已到底或正在加载时返回false
     */
    fun loadMore(): Boolean {
        // loadedPageEnd is not endReached, so after a page marked loadedPageEnd this check still
        // lets a load start.
        if (pagingHelper.stateFlow.value.appendState == LoadStates.endReached
            || pagingHelper.stateFlow.value.isLoadingState()
        ) return false
        // first is false, so a failure here marks only the append state.
        viewModelScope.launch {
            // 分页结果交给收集器处理
            pagingHelper.buildLoadMoreFlow().onEach { pagingHelper.stateFlow.value = pagingResult(it, false) }
                .collect(b_2(this@CategoryDetailViewModel, 6))
        }
        // true means a load was started, not that it succeeded.
        return true
    }

    /**
     * Counts the checked options across screenList; getFilterCount returns the same value.
     */
    fun countFilter(): Int {
        return CommonUtils.countCheckedOptions(screenList)
    }

    fun getFilterCount() = countFilter()

    /**
     * Reads and writes the same field as screenList.
     */
    var filterList: List<FilterListBody>?
        get() = screenList
        set(value) { screenList = value }
    val headerStateFlow get() = headerFlow
    val screenListFlow get() = filterPageEventFlow

    /**
     * Loads the first page of [categoryId]: a refresh keeps the filters chosen on the screen, a new
     * query starts from [filterAllListMap].
     */
    fun query(
        categoryId: String,
        requireParam: String?,
        quickOptionIds: String?,
        filterAllListMap: Map<String, Any?>?,
        topGoodsParams: GoodsModelParams?,
        refresh: Boolean
    ) = load(categoryId, requireParam, quickOptionIds, filterAllListMap, topGoodsParams, refresh)

    /**
     * Each call builds a new OkHttp client with logging off and redirects not followed, so a 3xx
     * response is returned as is. The call is enqueued asynchronously and its result goes to
     * TaggedDelegate(this, 3).
     */
    fun openUrl(url: String) {
        val application = AppContext.getApplication()
        val builder = HttpClientBuilder(application)
        EnvManager.ensureInit()
        builder.loggingEnabled = false
        // 不跟随重定向
        FirebasePerfOkHttpClient.enqueue(
            TrackInstrument.trackOkHttpBuilder(ClientUtils.createOkHttpBuilder(builder).followRedirects(false))
                .newCall(Request.Builder().url(url).build()),
            TaggedDelegate(this, 3)
        )
    }

    /**
     * 把已收集的商品id写入下一次请求的查询条件
     */
    private fun collectGoodsIds() {
        // The copy keeps every other field of flowListState and replaces only goodsIdList; with no
        // saved ids it passes null.
        combinedQuery.stateQuery.updateNext(
            flowListState.copy(goodsIdList = goodsIds?.map { it.toString() })
        )
    }

    /**
     * 保存本页所有商品id
     */
    fun saveGoodsIds(dto: GoodsFlowListDto) {
        // Throws if goodsList is null; both callers first check that the list is non-empty. The
        // ids keep the page's order.
        goodsIds = dto.goodsList!!.map { it.goodsId }.toList()
    }

    /**
     * 更新筛选组列表数据
     * @param mlist list
     */
    fun collectMatrixScreenList(mlist: List<*>?) {
        // 先置空，保证相同列表也会重新下发
        filterPageEventState.update { null }
        // Emitting null first makes the StateFlow emit even when the new list equals the old one;
        // a null input reaches observers as an empty list.
        filterPageEventState.update { mlist ?: emptyList<Any>() }
    }

    /**
     * 快速筛选项转换，默认选中第一项
     */
    fun handleQuickOptionsResponse(quickList: List<QuickOption>?) {
        // A null input stays null and an empty list stays empty with nothing selected; for [a, b],
        // a is selected.
        val uiList = quickList?.map {
            QuickOptionUiModel(it)
        }
        if (!uiList.isNullOrEmpty()) {
            uiList[0].selected = true
        }
        quickOptionsState.update { uiList }
    }

    /**
     * Items are indexed loadedCount + i, and loadedCount then grows by the page size. For example,
     * loadedCount 20 and a page of 10 give indices 20 to 29 and leave loadedCount at 30, so call
     * this once per page.
     */
    fun buildGoodsItems(data: PagingState<GoodsFlowListDto>): ArrayList<Any> {
        return ArrayList<Any>().apply {
            if (data.result?.goodsList != null) {
                // One processor instance is shared by all items of the page.
                val itemProcessor = GoodsImageProcessor(true, 0)
                // 下标从已加载数量开始累计
                data.result!!.goodsList!!.forEachIndexed { i, it ->
                    FileUtils.addGoodsItem(this, it, loadedCount + i, itemProcessor)
                }
                loadedCount += data.result!!.goodsList!!.size
            }
        }
    }
}
