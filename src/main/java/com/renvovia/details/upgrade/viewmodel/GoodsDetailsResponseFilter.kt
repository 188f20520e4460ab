/*
 * Gates image-search list responses in a stream, with accept posting loading status 4. For test,
 * kind 0 runs its own checks, while every other kind defers to
 * GoodsDetailsViewModel.checkResponse.
 */
package com.renvovia.details.upgrade.viewmodel

import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

class GoodsDetailsResponseFilter(private val viewModel: GoodsDetailsViewModel, private val kind: Int) : ResultPredicate<Any>, ResultCallback<Any> {

    /**
     * All kinds post the same loading status 4 regardless of the argument.
     */
    override fun accept(args: Any) {
        when (kind) {
            0 -> {

                viewModel.postLoadingStatus(4)
            }
            1 -> {

                viewModel.postLoadingStatus(4)
            }
            else -> {

                viewModel.postLoadingStatus(4)
            }
        }
    }

    override fun test(args: Any): Boolean {
        when (kind) {
            0 -> {
                val response = args as HttpResponse<SearchImageListResponseBody>
                var flag = true
                // A failed call posts 3, and a missing body or a null or empty goodsInfo posts 2.
                // Each of these returns false.
                if (!response.isSuccess) {
                    viewModel.postLoadMoreStatus(3)
                    flag = false
                } else if (response.data == null) {
                    viewModel.postLoadMoreStatus(2)
                    flag = false
                } else {
                    val responseBody = response.data
                    val goodsInfo = responseBody!!.goodsInfo
                    if (goodsInfo == null || goodsInfo.isEmpty()) {
                        viewModel.postLoadMoreStatus(2)
                        flag = false
                    }
                }
                // On any rejection, kind 0 also clears hasMore and posts true to addToBagLiveData.
                // An accepted response changes neither.
                if (!flag) {
                    viewModel.hasMore = false
                    viewModel.addToBagLiveData.postValue(true)
                }
                return flag
            }
            else -> {

                return viewModel.checkResponse(args as HttpResponse<SearchImageListResponseBody>)
            }
        }
    }
}
