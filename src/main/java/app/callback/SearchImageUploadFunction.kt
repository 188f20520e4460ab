/*
 * Maps an upload response to its picture id. For a base-image upload with a non-empty S3 URL, it
 * also starts a separate segmentation request on the IO scheduler. That subscription is not
 * returned, so the picture id is emitted without waiting for segmentation to finish.
 */
package app.callback

import com.renvovia.business.body.search.UploadSearchImageResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.dynamic.image.search.activity.SearchImageListActivity
import com.renvovia.dynamic.image.search.api.SearchApi
import com.renvovia.dynamic.image.search.bean.SegformerRequestBody
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel

import apiclient.ApiClientFactory
import app.context.AppContext
import io.reactivex.rxjava3.core.Observable as RxObservable
import io.reactivex.rxjava3.functions.Function as ValueMapper
import repository.SearchRepository

class SearchImageUploadFunction(
    val imageAction: SearchImageListActivity.ImageAction,
    val viewModel: SearchFilterViewModel
) : ValueMapper<Any, Any> {

    override fun apply(httpResponse: Any): Any {
        httpResponse as HttpResponse<UploadSearchImageResponseBody>
        // Both conditions must hold. For any other action, or a null or empty s3Url, only the
        // picture id is extracted.
        if (imageAction == SearchImageListActivity.ImageAction.BASE && !httpResponse.data?.s3Url.isNullOrEmpty()) {
            val s3Url = httpResponse.data!!.s3Url!!
            // Run image segmentation on the uploaded picture; without a client an empty stream is used
            val repository = viewModel.repository as SearchRepository
            // The empty stream emits nothing to the filter, but its completion still triggers the
            // doFinally action.
            val request: RxObservable<Any> = if (repository.apiClient == null) {
                RxObservable.empty()
            } else {
                val body = SegformerRequestBody(s3Url, null)
                (repository.apiClient as ApiClientFactory).create(SearchApi::class.java)
                    .segformerImageSegmentation(body) as RxObservable<Any>
            }
            val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
            // The same scheduler is used for both subscribing and observing. The objects found go
            // to the view model's resultLiveData; a failed segmentation posts null there.
            request.subscribeOn(scheduler).observeOn(scheduler)
                .filter(SearchResponseMapper.segformerMapper).map(SearchResponseMapper.segformerMapper)
                .doFinally(SearchFilterRunnable(viewModel, 5))
                .subscribe(SearchFilterObserver(viewModel, AppContext.getErrorHandlerHolder(), 1))
        }

        // Throws if data or pictureId is null, even after segmentation has already been started
        // above.
        val pictureId = httpResponse.data!!.pictureId!!
        return pictureId
    }
}
