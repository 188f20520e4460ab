/*
 * search writes the keyword into a state flow. resultFlow maps each keyword to a remote lookup and
 * drops a running lookup when a newer keyword arrives. goodsFlow passes each result to
 * GoodsSearchResultCollector.
 */
package com.renvovia.goods.search.viewmodel

import android.app.Application
import com.renvovia.android.domain.search.impl.SearchRemoteDataSource
import com.renvovia.common.mvvm.MvvmBaseViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import viewmodel.CategoryListViewModel

/**
 * Looks goods up by id as the user types. An empty keyword clears the list; a failed or empty
 * lookup shows the placeholder item.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class GoodsIdSearchViewModel(application: Application) :
    MvvmBaseViewModel<CategoryListViewModel>(application) {

    /**
     * Starting at null, which filterNotNull drops, means no lookup runs before the first search
     * call; a StateFlow ignores a value equal to the current one.
     */
    private val keywordState = MutableStateFlow<String?>(null)

    private val resultFlow = keywordState.filterNotNull().mapLatest { keyword ->
        if (keyword.isEmpty()) {
            // Null, not a pair, marks the empty keyword for the collector.
            null
        } else {
            val goods = runCatching {
                SearchRemoteDataSource.instance.getGoodsById(keyword).goods
            }.getOrNull()
            Pair(keyword, goods)
        }
    }

    val goodsFlow: Flow<ArrayList<Any>?> = flow {
        resultFlow.collect(GoodsSearchResultCollector(this, this@GoodsIdSearchViewModel))
    }

    fun search(keyword: String) {
        keywordState.value = keyword
    }
}
