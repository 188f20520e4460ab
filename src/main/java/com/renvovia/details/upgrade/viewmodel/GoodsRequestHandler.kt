/*
 * Acts as both a subscribe-time callback and a response filter for one view model: accept posts
 * loading status 1 whatever it receives, and test passes a response only when
 * MvvmBaseViewModel.checkResponse accepts it.
 */
package com.renvovia.details.upgrade.viewmodel

import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

/**
 * 订阅时更新加载状态，并校验响应
 */
class GoodsRequestHandler(private val viewModel: GoodsDetailsViewModelV2) : ResultCallback<Any>, ResultPredicate<Any> {
    override fun accept(disposable: Any) {
        viewModel.postLoadingStatus(1)
    }

    override fun test(it: Any): Boolean {
        return MvvmBaseViewModel.checkResponse(it as HttpResponse<*>)
    }
}
