/*
 * Turns a remote recommend-list request into a paging result. Subclasses supply fetchPage, and
 * load runs it on the IO dispatcher. Any thrown exception, or a response whose HTTP status is not
 * a success, comes back as a LoadResultError. On success, load takes hasNext from the server's
 * isHasNextPage, may cap it by a maximum page read from b_2.a, and returns a PagingRequest.
 */
package com.renvovia.android.domain.goods

import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.libray.paging.CombinedPagingQuery
import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.PageCounter
import com.renvovia.android.libray.paging.PageCursor
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.android.libray.paging.PagingState
import com.renvovia.android.libray.paging.StatePagingQuery
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.net.model.HttpResponseException
import app.context.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 將遠端接口數據轉換為分頁加載結果，請求異常統一包裝為 [LoadResultError]。
 */
abstract class AbstractCommonPaging {

    /**
     * 從遠端倉庫獲取頁面數據。
     * 子類實現此方法以執行具體的網路請求。
     */
    abstract suspend fun fetchPage(pageQuery: PageCounter, stateQuery: StatePagingQuery): Any

    suspend fun load(cursor: PageCursor): PagingState<Any> {
        // A cursor that is not a CombinedPagingQuery throws ClassCastException here. This happens
        // before runCatching, so the error reaches the caller instead of becoming a
        // LoadResultError.
        val combinedQuery = cursor as CombinedPagingQuery
        return withContext(Dispatchers.IO) {
            // 執行網路請求
            val apiResult = runCatching {
                // The cast is inside runCatching, so a fetchPage result that is not an
                // HttpResponse becomes a LoadResultError like any thrown exception.
                fetchPage(combinedQuery.pageQuery, combinedQuery.stateQuery) as HttpResponse<*>
            }
            if (apiResult.isSuccess) {
                // 校驗 HTTP 狀態碼
                val httpResp = apiResult.getOrNull()!!
                if (httpResp.isSuccess()) {
                    val data = httpResp.data!!
                    // 自定義 hasNextPage 邏輯：如果 LiteAppConfig 限制了最大頁數，則在未達最大頁數時依賴服務端返回
                    val maxPage = if (b_2.a?.enabled == true) {
                        if (!b_2.a?.fitLevel.isNullOrEmpty() &&
                            b_2.a?.fitLevel?.contains(
                                AppCacheHelper.getStringPref(
                                    AppContext.getContext(),
                                    "k_device_level", null
                                )
                            ) != true
                        ) {
                            0
                        } else {
                            b_2.a?.feature?.recommendMaxPage
                        }
                    } else 0
                    // With maxPage 3, page 2 keeps the server flag, but page 3 yields false even
                    // if the server reports more pages. A null or non-positive maxPage uses the
                    // server flag alone.
                    val hasNextInternal = if (maxPage != null && maxPage > 0) {
                        combinedQuery.pageQuery.currentPage < maxPage &&
                            (data as ListRecommendResponseBody).isHasNextPage
                    } else {
                        (data as ListRecommendResponseBody).isHasNextPage
                    }

                    PagingRequest(8, data, hasNextInternal, false)
                } else {
                    LoadResultError(HttpResponseException(httpResp))
                }
            } else {
                LoadResultError(apiResult.exceptionOrNull()!!)
            }
        }
    }
}
