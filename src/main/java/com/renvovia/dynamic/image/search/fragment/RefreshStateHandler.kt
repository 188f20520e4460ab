/*
 * Restarts an image search from the fragment's currently selected file. It resets the view model's
 * timing record and then builds an RxJava chain on the io scheduler. The chain compresses the
 * file, uploads it, filters the upload response, builds a search request using the crop action,
 * runs the search, filters that response and extracts the result. Subscribe and dispose hooks and
 * an error consumer are attached before one SearchImageObserver subscribes. Two Ref holders are
 * shared between the upload step, the search step and that observer.
 */
package com.renvovia.dynamic.image.search.fragment

import com.drake.statelayout.StateLayout
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import app.callback.CompressFileMapper
import app.callback.PictureIdHandler
import app.callback.SearchFilterErrorConsumer
import app.callback.SearchFilterRunnable
import app.callback.SearchImageObserver
import app.callback.SearchImageResponseExtractor
import app.callback.SearchImageUploadFunction
import app.callback.SearchLoadingConsumer
import app.callback.SearchResponsePredicate
import app.callback.UploadFileMapper
import app.callback.UploadResponseFilter
import app.context.AppContext
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Observable as RxObservable

/**
 * 刷新/重试：重新执行上传→搜索流程。
 */
internal class RefreshStateHandler(private val fragment: ImageSearchFragment) : Function2<StateLayout, Any?, Unit> {
    override fun invoke(stateLayout: StateLayout, any: Any?) {
        // 使用当前存储的图片和裁剪动作重新触发搜索
        val imageFile = fragment.selectedFile
        // With no selected file, nothing happens and the timing record is left untouched.
        if (imageFile != null) {
            val viewModel = fragment.viewModel as SearchFilterViewModel
            val imageAction = fragment.actionFromImageResult
            // 重置本次搜索的耗时记录并记下开始时间
            val timeRecord = viewModel.timeRecord
            // Every timing field and the reported flag are cleared so values from an earlier
            // attempt cannot mix into this one; startTime is then set to the current time.
            timeRecord.startTime = null
            timeRecord.uploadStartTime = null
            timeRecord.uploadEndTime = null
            timeRecord.searchStartTime = null
            timeRecord.searchEndTime = null
            timeRecord.isReported = false
            timeRecord.startTime = System.currentTimeMillis()
            // Both holders start empty; UploadFileMapper, PictureIdHandler and SearchImageObserver
            // each receive these same instances.
            val uploadRef = Ref.ObjectRef<String>()
            val searchRef = Ref.ObjectRef<String>()
            val compressed = RxObservable.just(imageFile).map(CompressFileMapper(viewModel, imageFile))
            // subscribeOn and observeOn both use this one io scheduler, so every stage below runs
            // off the main thread.
            val scheduler = Schedulers.io()
            // 压缩 → 上传 → 以图搜图
            val searchObservable = compressed.subscribeOn(scheduler).observeOn(scheduler)
                .flatMap(UploadFileMapper(viewModel, uploadRef) as io.reactivex.rxjava3.functions.Function<Any, RxObservable<Any>>, false)
                .filter(UploadResponseFilter(viewModel))
                .map(SearchImageUploadFunction(imageAction, viewModel))
                .flatMap(PictureIdHandler(viewModel, searchRef) as io.reactivex.rxjava3.functions.Function<Any, RxObservable<Any>>, false)
                .filter(SearchResponsePredicate(viewModel))
                .map(SearchImageResponseExtractor)
            // ObservableDoOnLifecycle takes an on-subscribe consumer and an on-dispose action. The
            // inner wrapper runs SearchLoadingConsumer on subscribe and nothing on dispose. The
            // outer wrapper does the reverse, running SearchFilterRunnable with 4 only on dispose.
            val withLoading = ObservableDoOnLifecycle(searchObservable, SearchLoadingConsumer(viewModel), Functions.EMPTY_ACTION)
            val observable = ObservableDoOnLifecycle(withLoading, Functions.emptyConsumer(), SearchFilterRunnable(viewModel, 4))
                .doOnError(SearchFilterErrorConsumer(viewModel))
            observable.subscribe(SearchImageObserver(viewModel, uploadRef as Ref.ObjectRef<Any>, searchRef as Ref.ObjectRef<Any>, AppContext.getErrorHandlerHolder()))
        }
    }
}
