/*
 * Gates recommendation responses in a stream. test decides whether a response carries a usable
 * list, and accept posts loading status 6 whatever it receives.
 */
package com.renvovia.details.upgrade.viewmodel

import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

class GoodsDetailsRecommendFilter(private val viewModel: GoodsDetailsViewModel, private val kind: Int) : ResultPredicate<Any>, ResultCallback<Any> {

    override fun accept(args: Any) {
        when (kind) {
            0 -> {

                viewModel.postLoadingStatus(6)
            }
            else -> {

                viewModel.postLoadingStatus(6)
            }
        }
    }

    override fun test(args: Any): Boolean {
        when (kind) {
            0 -> {

                // Kind 0 leaves the whole check, and any status posting, to
                // GoodsDetailsViewModel.checkResponse.
                return viewModel.checkResponse(args as HttpResponse<ListRecommendResponseBody>)
            }
            else -> {
                val response = args as HttpResponse<ListRecommendResponseBody>
                var flag = true
                // Checks run in order and each posts one status. A failed call posts 3, and a
                // missing body or a null or empty informationBOList posts 2. Any of these returns
                // false, so the item is dropped.
                if (!response.isSuccess) {
                    viewModel.postLoadMoreStatus(3)
                    flag = false
                } else if (response.data == null) {
                    viewModel.postLoadMoreStatus(2)
                    flag = false
                } else {
                    val informationBOList = response.data!!.informationBOList
                    if (informationBOList == null || informationBOList.isEmpty()) {
                        viewModel.postLoadMoreStatus(2)
                        flag = false
                    }
                }
                return flag
            }
        }
    }
}
