/*
 * Holds the screen's load state, user info, recommendation list and wish count as StateFlows, each
 * backed by a public mutable flow. Each load method launches a coroutine in viewModelScope that
 * collects a repository or paging flow into a BrandMeEmitter. Recommendation paging combines a
 * page counter with a state cursor. Calling resetRecommend makes the next getRecommendData start
 * from a fresh cursor.
 */
package com.renvovia.me.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import viewmodel.CategoryListViewModel
import com.renvovia.android.domain.goods.HomeRecommendGoodsPaging
import com.renvovia.android.domain.me.dto.UserMainInfoDto
import com.renvovia.android.domain.me.impl.MeRepoImpl as MeRepo
import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.LoadStateLoading
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PageCounter
import com.renvovia.android.libray.paging.PagingLoadHelper
import com.renvovia.android.libray.paging.StatePagingQuery
import com.renvovia.android.libray.paging.PagingData
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.mvvm.MvvmBaseViewModel
import goods.RecommendStateCursor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BrandMeViewModel(application: Application) : MvvmBaseViewModel<CategoryListViewModel>(application) {

    /**
     * Starts at LoadStates.init until a load sets it.
     */
    val _loadState = MutableStateFlow<LoadStates>(LoadStates.init)
    val loadStateFlow: StateFlow<LoadStates> = _loadState

    val _userMainInfo = MutableStateFlow<UserMainInfoDto?>(null)
    val userMainInfoFlow: StateFlow<UserMainInfoDto?> = _userMainInfo
    val _recommendList = MutableStateFlow<List<Any>>(emptyList())
    val recommendListFlow: StateFlow<List<Any>> = _recommendList

    /**
     * Starts as null, meaning no count yet.
     */
    val _wishCount = MutableStateFlow<Int?>(null)

    private val meRepository = MeRepo
    private val recommendRepository = HomeRecommendGoodsPaging()

    /**
     * This is only reset to 0 here and is not read inside this class.
     */
    var pageNum: Int = 0
    private val recommendPaging = CombinedPagingQuery(
        pageQuery = PageCounter(0),
        stateQuery = StatePagingQuery(RecommendStateCursor())
    )
    private val _recommendPagingLoadHelper = PagingLoadHelper(
        query = recommendPaging,
        api = { recommendRepository.load(it) }
    )

    fun getRecommendData() {
        // Either condition alone is enough: a missing next cursor or a page counter at 0 both
        // count as the first page.
        val isFirstPage =
            recommendPaging.stateQuery.nextState == null || recommendPaging.pageQuery.currentPage == 0
        if (isFirstPage) {
            // A new cursor keeps a first request from carrying over state from earlier paging.
            recommendPaging.stateQuery.updateNext(RecommendStateCursor())
        }
        viewModelScope.launch {
            // The paging answers a request's data (or an error, which leaves the list); the
            // emitter reads it as the page's result with its query.
            _recommendPagingLoadHelper.buildLoadMoreFlow().collect {
                // The safe cast turns any value that is not a PagingRequest into a null body,
                // which is still emitted.
                BrandMeEmitter(this@BrandMeViewModel, 0).emit(PagingData((it as? PagingRequest<*>)?.data as ListRecommendResponseBody?, recommendPaging))
            }
        }
    }

    fun getWishCount() {
        viewModelScope.launch {
            // Each count emitted by the repository is passed to the emitter built with mode 1.
            meRepository.getWishListCountInfo().collect(BrandMeEmitter(this@BrandMeViewModel, 1))
        }
    }

    fun loadMyMainInfo() {
        var loadState: LoadStates
        // This compare-and-set loop repeats only when another writer changes the value between the
        // read and the swap. The result is always LoadStateLoading.
        do {
            loadState = _loadState.value
        } while (!this@BrandMeViewModel._loadState.compareAndSet(
                loadState,
                LoadStateLoading
            )
        )

        // Launched after the state becomes loading, so observers see loading before any result
        // arrives.
        viewModelScope.launch {
            meRepository.getUserMainInfoData().collect(BrandMeEmitter(this@BrandMeViewModel, 2))
        }
    }

    /**
     * The already-published recommendation list is not cleared.
     */
    fun resetRecommend() {
        recommendPaging.resetToInit()
        pageNum = 0
    }
}
