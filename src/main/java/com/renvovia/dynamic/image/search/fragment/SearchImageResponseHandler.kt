/*
 * Feeds a received search response through DispatchingCallback on an RxJava chain on the io
 * scheduler. The view model's loaded count is first reset to zero. The chain then gets a subscribe
 * hook, a finally runnable and a dispose runnable before SearchFilterObserver subscribes.
 */
package com.renvovia.dynamic.image.search.fragment

import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import app.callback.DispatchingCallback
import app.callback.SearchFilterConsumer
import app.callback.SearchFilterObserver
import app.callback.SearchFilterRunnable
import app.context.AppContext
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.functions.Function1
import io.reactivex.rxjava3.core.Observable as RxObservable

/**
 * 处理搜索接口返回的结果。
 */
internal class SearchImageResponseHandler(
    private val fragment: ImageSearchFragment,
) : Function1<Pair<String?, SearchImageListResponseBody?>?, Unit> {
    override fun invoke(pair: Pair<String?, SearchImageListResponseBody?>?) {
        val viewModel = fragment.viewModel as SearchFilterViewModel
        // Both the pair and its body must be non-null; either being null throws here, before
        // loadedCount changes.
        val responseBody = pair!!.second!!

        viewModel.loadedCount = 0
        val dispatched = RxObservable.just(responseBody)
            .map(DispatchingCallback(0, viewModel, responseBody))
        // SearchFilterConsumer runs on subscribe. doFinally runs SearchFilterRunnable with 2 after
        // completion, error or dispose, while the outer wrapper runs the one with 3 only on
        // dispose.
        val withLoading = ObservableDoOnLifecycle(dispatched, SearchFilterConsumer(viewModel, 0), Functions.EMPTY_ACTION)
            .doFinally(SearchFilterRunnable(viewModel, 2))
        val observable = ObservableDoOnLifecycle(withLoading, Functions.emptyConsumer(), SearchFilterRunnable(viewModel, 3))
        val scheduler = Schedulers.io()
        observable.subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(SearchFilterObserver(viewModel, AppContext.getErrorHandlerHolder(), 0))
    }

}
