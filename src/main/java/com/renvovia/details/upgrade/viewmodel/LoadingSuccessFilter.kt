package com.renvovia.details.upgrade.viewmodel

import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Marks loading on subscribe and lets through only successful image search responses that carry goods.
 */
class LoadingSuccessFilter(val viewModel: GoodsDetailsViewModel) :
    ResultCallback<Disposable>, ResultPredicate<HttpResponse<*>> {

    /**
     * Runs on subscribe, so loading status 1 is posted before any response arrives.
     */
    override fun accept(t: Disposable) {
        viewModel.postLoadingStatus(1)
    }

    /**
     * Tests if the HTTP response is successful and contains goods information.
     *
     * @param t The HTTP response.
     * @return True if loading is successful, false otherwise.
     */
    override fun test(t: HttpResponse<*>): Boolean {
        val isResponseSuccess = t.isSuccess
        var isSuccess = isResponseSuccess

        // A failed response posts status 3. A successful one with no goods posts status 2. Both
        // return false, so nothing reaches downstream.
        if (isResponseSuccess) {
            // Null data counts as a response without goods.
            val body = t.data as SearchImageListResponseBody?
            if (body != null) {
                val goodsInfo = body.goodsInfo
                // Goods info must be present and not empty
                isSuccess = !goodsInfo.isNullOrEmpty()
            } else {
                isSuccess = false
            }

            // Report a response without goods
            if (!isSuccess) {
                viewModel.postLoadMoreStatus(2)
            }
        } else {
            viewModel.postLoadMoreStatus(3)
        }

        return isSuccess
    }
}
