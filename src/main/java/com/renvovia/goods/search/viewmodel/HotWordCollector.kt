/*
 * Forwards one hot word for each shading-word response: the first recommended word, or the default
 * word when there are no recommended words.
 */
package com.renvovia.goods.search.viewmodel

import com.renvovia.business.body.home.SearchShadingWordResponseBody
import kotlinx.coroutines.flow.FlowCollector

class HotWordCollector(private val downstream: FlowCollector<String?>) :
    FlowCollector<SearchShadingWordResponseBody> {
    override suspend fun emit(value: SearchShadingWordResponseBody) {
        downstream.emit(
            if (value.recommendWord.isNullOrEmpty()) value.defaultWord else value.recommendWord!![0].word,
        )
    }
}
