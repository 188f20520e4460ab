/*
 * Maps each search result pair to a display list and forwards it downstream. A null pair is
 * forwarded as null. A null or empty goods list becomes a list holding only the placeholder.
 * Otherwise every goods item is added in order with its index, and all items share one image
 * processor.
 */
package com.renvovia.goods.search.viewmodel

import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.body.goods.GoodsItemResponseBody
import h7.FileUtils
import kotlinx.coroutines.flow.FlowCollector

class GoodsSearchResultCollector(
    private val downstream: FlowCollector<ArrayList<Any>?>,
    private val viewModel: GoodsIdSearchViewModel,
) : FlowCollector<Pair<String, List<GoodsItemResponseBody>?>?> {

    override suspend fun emit(value: Pair<String, List<GoodsItemResponseBody>?>?) {
        val mapped = value?.let { pair ->
            ArrayList<Any>().also { list ->
                val goods = pair.second
                if (!goods.isNullOrEmpty()) {
                    // One processor is built per emission and reused for every item in the list.
                    val processor = GoodsImageProcessor(true, 0, 0.toByte())
                    goods.forEachIndexed { index, item ->
                        FileUtils.addGoodsItem(list, item, index, processor)
                    }
                } else {
                    // No goods: show the placeholder item instead
                    FileUtils.addPlaceholder(list)
                }
            }
        }
        downstream.emit(mapped)
    }
}
