/*
 * Filters HTTP responses before they reach an observer. Kind 0 defers to
 * MvvmBaseViewModel.checkResponse. Other kinds pass only a successful recommendation response with
 * items, and post a load-more status each time they reject one.
 */
package com.renvovia.details.upgrade.viewmodel

import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

/**
 * 统一校验器：kind 为 0 时做通用响应校验，其余校验推荐流响应并更新加载更多状态
 */
class GoodsResponsePredicate(
    private val viewModel: GoodsDetailsViewModelV2,
    private val kind: Int
) : ResultPredicate<Any> {
    override fun test(o: Any): Boolean {
        when (kind) {
            0 -> {
                val response = o as HttpResponse<*>
                return MvvmBaseViewModel.checkResponse(response)
            }
            else -> {
                val response = o as HttpResponse<ListRecommendResponseBody>
                var state = response.isSuccess
                if (state) {
                    val list = response.data?.informationBOList
                    // A successful response with a null or empty list is also rejected, with
                    // status 2, so an empty page never reaches the observer.
                    if (list.isNullOrEmpty()) {
                        viewModel.postLoadMoreStatus(2)
                        state = false
                    }
                } else {
                    viewModel.postLoadMoreStatus(3)
                }
                return state
            }
        }
    }
}
