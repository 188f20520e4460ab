package com.renvovia.prefetch

import com.renvovia.android.domain.search.impl.SearchRemoteDataSource
import com.renvovia.business.bean.goods.GoodsModelInfo
import com.renvovia.business.util.CommonUtils
import com.xiaojinzi.component.impl.RouterRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object TextSearchPrefetchHelper {

    /**
     * Sends the text search result page's first request ahead of the page, with the same
     * arguments the page builds from the route, so the merged request can answer it.
     */
    fun prefetchApi(routerRequest: RouterRequest) {
        val bundle = routerRequest.bundle
        val keyword = bundle.getString("search_content")
        // The page closes itself on an empty query, so there is nothing to prefetch.
        if (keyword.isNullOrEmpty()) {
            return
        }
        val searchInputType = bundle.getInt("search_input_type", 3)
        val originUrl = bundle.getString("router_origin_url")
        // The page gets the filter as a HashMap copy, so the body keeps the same key order.
        val categoryFilter = HashMap(CommonUtils.parseQueryIntParams(originUrl))
        val topGoods = GoodsModelInfo.parseTopGoodsInfo(originUrl)

        GlobalScope.launch(Dispatchers.IO) {
            // Errors are discarded; the page loads again on its own.
            runCatching {
                // Search pages count from 1, 20 goods a page.
                SearchRemoteDataSource.instance.getTextSearchResult(
                    keyword, searchInputType, categoryFilter, null, null, topGoods, 1, 20
                )
            }
        }
    }
}
