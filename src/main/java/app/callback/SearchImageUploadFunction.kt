package app.callback

import com.renvovia.business.body.search.UploadSearchImageResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.dynamic.image.search.activity.SearchImageListActivity
import com.renvovia.dynamic.image.search.api.SearchApi
import com.renvovia.dynamic.image.search.bean.SegformerRequestBody
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel

import io.reactivex.rxjava3.internal.operators.observable.k_2
import io.reactivex.rxjava3.internal.operators.observable.l_2

import network.ServiceClient
import io.reactivex.rxjava3.plugins.RxJavaPlugins as ErrorHooks
import io.reactivex.rxjava3.functions.Function as ValueMapper
import repository.SearchImageRepository
import util.Lookups

class SearchImageUploadFunction(
    val imageAction: SearchImageListActivity.ImageAction,
    val viewModel: SearchFilterViewModel
) : ValueMapper {

    /**
     * Returns data.pictureId for every action. For BASE with a non-empty s3Url it first starts
     * segmentation on that URL as a side subscription that the returned value does not wait for.
     */
    override fun apply(httpResponse: Any): Any {
        httpResponse as HttpResponse<UploadSearchImageResponseBody>
        // isNullOrEmpty is false for a null data or null url, so the !! on the next line cannot
        // throw.
        if (imageAction == SearchImageListActivity.ImageAction.BASE && !httpResponse.data?.s3Url.isNullOrEmpty()) {
            val s3Url = httpResponse.data!!.s3Url!!
            // Run image segmentation on the uploaded picture; without a client an empty stream is used
            val repository = viewModel.repository as SearchImageRepository
            val request = if (repository.client == null) {
                l_2.a
            } else {
                val body = SegformerRequestBody(s3Url, null)
                (repository.client as ServiceClient).create(SearchApi::class.java)
                    .segformerImageSegmentation(body)
            }
            val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
            // The same scheduler is used for both subscribing and observing.
            val mapped = request.subscribeOn(scheduler).observeOn(scheduler)
                .mapWith(SegformerSteps.MAP_RESULT).fallbackWith(SegformerSteps.FALLBACK)
            val source = k_2(
                mapped,
                SegformerSubscribeConsumer(viewModel),
                io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
            ).doFinally(SearchFilterAction(viewModel, 5))
            val onComplete = SearchFilterAction(viewModel, 6)
            val onError = io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer<Any?>()
            val onNext = SegformerResultConsumer(viewModel, Lookups.defaultInstance(), 1)
            try {
                source.subscribe(io.reactivex.rxjava3.internal.observers.c_2(onNext, onError, onComplete))
            } catch (e: NullPointerException) {
                // An existing NullPointerException is rethrown as-is so it is not wrapped twice.
                throw e
            } catch (e: Throwable) {
                // Any other failure is reported and rethrown wrapped in a NullPointerException
                androidx.credentials.f_2.z(e)
                ErrorHooks.onError(e)
                // subscribe may only throw NullPointerException, so the real failure travels as
                // its cause.
                val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
                npe.initCause(e)
                throw npe
            }
        }

        // Reached on every path; a null data or pictureId throws here.
        val pictureId = httpResponse.data!!.pictureId!!
        return pictureId
    }
}
