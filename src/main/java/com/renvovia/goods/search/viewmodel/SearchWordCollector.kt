/*
 * For each keyword, fetches hot words and emits the result. searchDomain must be a
 * SearchRemoteDataSource or the cast throws.
 */
package com.renvovia.goods.search.viewmodel

import com.renvovia.android.domain.search.impl.SearchRemoteDataSource
import kotlinx.coroutines.flow.FlowCollector

class SearchWordCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: SearchViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        downstream.emit((viewModel.searchDomain as SearchRemoteDataSource).getSearchHotWords(value))
    }
}
