/*
 * Runs a home page: it loads module data through a repository, turns it into typed rows, and then
 * pages recommended goods once the home data reports its page end. loadHomeData picks one of two
 * paths from the repository state: the first home load, or the next recommendation page.
 * buildModuleList hands the goods ids shown in the modules to the recommendation cursor through
 * goodsIds. refreshHomeData reloads the home data and resets the paging state and pageIndex.
 * pageUiState merges the home state and the recommendation state for the UI.
 */
package com.renvovia.home.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import viewmodel.CategoryListViewModel
import com.renvovia.android.domain.goods.HomeRecommendGoodsPaging
import com.renvovia.android.domain.home.HomePageRepoCenter
import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.ResourceGoodsData
import com.renvovia.android.domain.home.dto.ResourceImageData
import com.renvovia.android.domain.search.impl.SearchRemoteDataSource
import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStateLoading
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PageCounter
import com.renvovia.android.libray.paging.PagingLoadHelper
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import app.goods.MultiItemBean
import h7.FileUtils
import com.renvovia.android.libray.paging.StatePagingQuery
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.log.utils.LogUtil
import goods.RecommendStateCursor
import app.home.HomeMultiTypeBean
import app.home.recommend.WordTextSupplier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class NewBrandHomeViewModel(
    application: Application,
    categoryId: Long?,
    type: String?
) : MvvmBaseViewModel<CategoryListViewModel>(application) {

    private val searchDomain by lazy {
        SearchRemoteDataSource()
    }

    val listState: MutableStateFlow<List<MultiItemBean>> = MutableStateFlow(emptyList())
    val list: StateFlow<List<MultiItemBean>> = listState

    /**
     * categoryId and type are passed only here, to pick the home data loader.
     */
    val homeRepository = HomePageRepoCenter.createDataLoadHelper(categoryId, type)
    private val goodsRepository = HomeRecommendGoodsPaging()
    /**
     * The code treats currentPage 0 as "no recommendation page loaded yet" and 1 as the first
     * page, which gets the title row.
     */
    private val pagingState = CombinedPagingQuery(
        PageCounter(0),
        StatePagingQuery(RecommendStateCursor()),
    )
    private val recommendPagingLoadHelper = PagingLoadHelper(pagingState) { state ->
        goodsRepository.load(state)
    }

    /**
     * buildModuleList overwrites this on every home load or refresh, and the first recommendation
     * request reads it as its seed.
     */
    var goodsIds: ArrayList<Int> = arrayListOf()

    /**
     * While recommendation paging is still at init, a home append of loadedPageEnd is shown as
     * loaded, so the footer does not show an end before recommendations start. After that, the
     * recommendation append state replaces the home one. For example, home loadedPageEnd with
     * recommendations loading gives LoadStateLoading.
     */
    val pageUiState =
        homeRepository.state.combine(recommendPagingLoadHelper.stateFlow) { homeState, loadMoreState ->
            when (loadMoreState.append) {
                LoadStates.init -> {
                    when (homeState.append) {
                        LoadStates.loadedPageEnd -> homeState.copy(append = LoadStates.loaded)
                        else -> homeState.copy()
                    }
                }

                else -> homeState.copy(append = loadMoreState.append)
            }
        }

    val hotWordState = MutableStateFlow<List<WordTextSupplier>>(emptyList())
    val hotWords = hotWordState

    val moduleState = MutableStateFlow<List<HomeMultiTypeBean>>(emptyList())
    val modules = moduleState

    val isRefreshing = MutableStateFlow(false)
    var isSearchEnabled = false

    val isRefreshingFlow: StateFlow<Boolean> = isRefreshing

    /**
     * This is a running count of recommended goods already posted, passed to addRecommendGoods as
     * an offset. Pages of 10 and then 8 goods leave it at 18. Refresh sets it back to 0.
     */
    var pageIndex = 0
    val homeDtoList = mutableListOf<HomeDto>()

    fun loadHomeData() {
        LogUtil.e("NewBrandHomeViewModel", "loadHomeData")
        val state = homeRepository.state.value
        // A home load or refresh already in flight blocks both paths, so recommendations never
        // start while home data is loading.
        if (state.loadState == LoadStateLoading) {
            LogUtil.i("NewBrandHomeViewModel", "current in loading")
            return
        }
        val isHomeInit = state.refresh == LoadStates.init
        val isHomeLoadError = state.refresh is LoadStateError
        val isHomeLoadedEmpty = state.refresh == LoadStates.loadedEmpty
        // The home data is fetched again only if it never loaded, failed or came back empty.
        // Otherwise the call is taken as a request for more rows.
        if (isHomeInit || isHomeLoadError || isHomeLoadedEmpty) {
            val isNetLoadedFlag = BooleanArray(1)
            viewModelScope.launch {
                homeRepository.buildLoadFlow().collect { result ->
                    val homeDto = result.dto
                    if (homeDto != null) {
                        isNetLoadedFlag[0] = true
                        // Only the latest HomeDto is kept, so the list holds at most one entry.
                        homeDtoList.clear()
                        homeDtoList.add(homeDto)
                        moduleState.value = buildModuleList(this@NewBrandHomeViewModel, homeDto)
                    }
                }
            }
        } else if (state.append == LoadStates.loadedPageEnd &&
            !recommendPagingLoadHelper.loading.value
        ) {
            // This path runs only after home paging reports loadedPageEnd and while no
            // recommendation load is active, which keeps page requests from overlapping.
            viewModelScope.launch {
                // 推荐接口以首页展示过的商品 id 作为初始游标
                if (pagingState.stateQuery.nextState == null || pagingState.pageQuery.currentPage == 0) {
                    val newGoodsIds = goodsIds
                    pagingState.stateQuery.updateNext(
                        RecommendStateCursor(goodsIds = newGoodsIds.map { it.toString() })
                    )
                }
                // Each page is posted as the rows to append (the title before the first page's
                // goods), its cursor fields go into the next request, and the append state
                // follows the answer. A failure only sets the error state; list keeps its value.
                // The append state passes through loading, so that each page's answer (loaded
                // again after loaded) reaches the list's footer.
                recommendPagingLoadHelper.stateFlow.value = recommendPagingLoadHelper.stateFlow.value.copy(append = LoadStateLoading)
                recommendPagingLoadHelper.buildLoadMoreFlow().collect { result ->
                    val states = recommendPagingLoadHelper.stateFlow
                    if (result is PagingRequest<*>) {
                        val body = result.data as ListRecommendResponseBody
                        val infoList = body.informationBOList.orEmpty()
                        // The visited ids build up across pages: visited [1, 2] plus page goods
                        // [3] become [1, 2, 3] in the next request.
                        val cursor = pagingState.stateQuery.currentState as RecommendStateCursor
                        pagingState.stateQuery.updateNext(
                            cursor.copy(
                                nextPageSign = body.nextPageSign,
                                scrollIdDifferent = body.scrollIdDifferent,
                                scrollIdSimilar = body.scrollIdSimilar,
                                visitedGoodsIdList = cursor.visitedGoodsIdList.orEmpty() + infoList.map { it.goodsId.toString() }
                            )
                        )
                        // The recommend-toast flag of the latest page is stored here, so each new
                        // page overwrites it.
                        isSearchEnabled = body.showRecommendToast
                        val items = ArrayList<MultiItemBean>()
                        if (infoList.isNotEmpty()) {
                            // An empty page adds no title and does not move pageIndex, but it
                            // still posts its empty list.
                            if (pagingState.pageQuery.currentPage == 1) items.add(FileUtils.getRecommendTitle(null))
                            FileUtils.addRecommendGoods(items, infoList, pagingState.pageQuery.currentPage, pageIndex)
                            pageIndex += infoList.size
                        }
                        listState.value = items
                        // isHasNextPage false turns into loadedPageEnd, and true turns into
                        // loaded.
                        states.value = states.value.copy(append = if (body.isHasNextPage) LoadStates.loaded else LoadStates.loadedPageEnd)
                    } else if (result is LoadResultError<*>) {
                        states.value = states.value.copy(append = LoadStateError(result.throwable))
                    }
                }
            }
        }
    }

    /**
     * Fetches the search hint words once. On failure the stack trace is printed and hotWordState
     * keeps its old value. A null recommendWord gives an empty list.
     */
    fun loadHotWord() {
        viewModelScope.launch {
            flow {
                val searchRemoteDataSource = searchDomain as SearchRemoteDataSource
                val hotWords = searchRemoteDataSource.getSearchShadingWord()
                emit(hotWords)
            }.catch {
                it.printStackTrace()
            }.collect {
                hotWordState.value = it.recommendWord.orEmpty().map { word -> WordTextSupplier(word) }
            }
        }
    }

    /**
     * Unlike loadHomeData, this ignores the current refresh state and always reloads the home data
     * unless a load is in progress.
     */
    fun refreshHomeData() {
        LogUtil.e("NewBrandHomeViewModel", "refreshHomeData")

        if (homeRepository.state.value.loadState == LoadStateLoading) {
            LogUtil.i("NewBrandHomeViewModel", "current in loading")
            return
        }

        viewModelScope.launch {
            // With collectLatest, a newer emission cancels the handling of the previous one that
            // is still running.
            homeRepository.buildRefreshFlow().collectLatest { result ->
                val homeDto = result.dto
                if (homeDto != null) {
                    homeDtoList.clear()
                    homeDtoList.add(homeDto)
                    // Paging and pageIndex are reset only when a HomeDto arrives, so a failed
                    // refresh leaves the recommendation position as it was.
                    pagingState.resetToInit()
                    recommendPagingLoadHelper.resetState()
                    pageIndex = 0
                    // isRefreshing is cleared only here, on a result with data.
                    isRefreshing.value = false
                    val moduleListValue = buildModuleList(this@NewBrandHomeViewModel, homeDto)
                    moduleState.value = moduleListValue
                }
            }
        }
    }

    companion object {

        /**
         * Maps a module code to a row view type, and any unlisted code becomes 1. For example,
         * "BANNER" gives 2 and "GRID" gives 1.
         */
        fun getModuleType(module: HomeModule): Int {
            return when (module.code) {
                "BULLETIN" -> 0
                "BANNER" -> 2
                "COUNTDOWN" -> 3
                else -> 1
            }
        }

        /**
         * A null moduleList gives an empty list, or just the notification row if there is one. As
         * a side effect it replaces model.goodsIds, which the first recommendation request reads.
         */
        fun buildModuleList(model: NewBrandHomeViewModel, homeDto: HomeDto): List<HomeMultiTypeBean> {
            val moduleList = homeDto.moduleList?.map { HomeMultiTypeBean(getModuleType(it), value = it) }?.toMutableList() ?: arrayListOf()
            // 预告模块放在顶部
            val notification = homeDto.notification
            if (notification != null) {
                moduleList.add(0, HomeMultiTypeBean(getModuleType(notification), value = notification))
            }
            // 收集模块中展示的商品 id
            val newGoodsIds = arrayListOf<Int>()
            moduleList.forEach {
                (it.value as HomeModule?)?.let {
                    it.displayDataList?.forEach {
                        if (it is ResourceGoodsData) {
                            val id = it.goodsId
                            // Ids of zero or less are skipped. Duplicates across modules are kept.
                            if (id > 0) newGoodsIds.add(id)
                        }else if (it is ResourceImageData) {
                            it.goodsIds?.forEach {
                                // Strings that don't parse or are not positive are dropped: "12"
                                // gives 12, while "abc" and "-3" are skipped.
                                val i = it.toIntOrNull()
                                if (i != null && i > 0) newGoodsIds.add(i)
                            }
                        }
                    }
                }
            }
            model.goodsIds = newGoodsIds

            return moduleList
        }
    }
}
