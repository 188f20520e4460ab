/*
 * Holds the state flows behind the brand category screen and starts its two loads in
 * viewModelScope. loadCategoryHomeData marks the state as loading, then collects the repository's
 * category data through a CategoryHomeCollector with branch 0. loadHotWord wraps one shading-word
 * request in a flow, prints any exception instead of rethrowing it, and collects with branch 1.
 * The public properties expose the mutable flows themselves, so callers can also write to them.
 */
package com.renvovia.category.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import viewmodel.CategoryListViewModel
import com.renvovia.android.domain.goods.impl.CategoryRepoImpl as CategoryHomeRepo
import com.renvovia.android.domain.search.impl.SearchRemoteDataSource
import com.renvovia.android.libray.paging.LoadStateLoading
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.common.mvvm.MvvmBaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import com.renvovia.android.libray.paging.LoadStateError
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BrandCategoryViewModel(
    application: Application,
) : MvvmBaseViewModel<CategoryListViewModel>(application) {

    /**
     * The search source is fetched only on first use.
     */
    val searchDomain by lazy {
        SearchRemoteDataSource.instance
    }

    /**
     * Category data.
     */
    private val _categoriesState = MutableStateFlow<List<Any>>(emptyList())
    val categories = _categoriesState

    private val _loadState = MutableStateFlow<LoadStates>(LoadStates.init)
    val loadStateFlow = _loadState

    private val _hotWordsState = MutableStateFlow<List<Any>>(emptyList())
    val hotWords = _hotWordsState

    /** The default shading word, which the search page is opened with. */
    val hotWordFlow = MutableStateFlow<String?>(null)

    /** The failed loads of the category data. */
    val loadFailedFlow = _loadState.filter { it is LoadStateError }

    /**
     * Repository for category home data.
     */
    private val categoryRepository = CategoryHomeRepo()

    /**
     * Loads the home category data from the repository.
     */
    fun loadCategoryHomeData() {
        // The state is set to loading before the launch, so observers see it before the repository
        // emits anything.
        _loadState.update {
            LoadStateLoading
        }
        viewModelScope.launch {
            categoryRepository.getCategoryHomeData()
                .collect(CategoryHomeCollector(this@BrandCategoryViewModel, 0))
        }
    }

    fun loadHotWord() {
        viewModelScope.launch {
            flow {
                emit(searchDomain.getSearchShadingWord())
            }.catch {
                it.printStackTrace()
            }.collect(CategoryHomeCollector(this@BrandCategoryViewModel, 1))
        }
    }

}
