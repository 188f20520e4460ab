/*
 * Gate for the upload response that passes only complete responses. While isRequestPending is true
 * it drops the value. A failed response, missing data, or a missing pictureId shows the server
 * message as a toast and posts loading status 3 before the response is dropped.
 */
package app.callback

import com.renvovia.business.body.search.UploadSearchImageResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import app.context.ToastUtils
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

class UploadResponseFilter(
    val viewModel: SearchFilterViewModel,
) : ResultPredicate<Any> {
    override fun test(value: Any): Boolean {
        val httpResponse = value as HttpResponse<UploadSearchImageResponseBody>
        // A pending request drops the response silently, with no toast or status.
        return if (viewModel.isRequestPending) {
            false
        } else if (!httpResponse.isSuccess || httpResponse.data == null || (httpResponse.data as UploadSearchImageResponseBody).pictureId == null) {
            ToastUtils.showToast(httpResponse.message)
            viewModel.postLoadingStatus(3)
            false
        } else {
            true
        }
    }
}
