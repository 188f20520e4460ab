/*
 * Error consumer that posts loading status 4 for a failed stream, but only while the view model's
 * isRequestPending is false.
 */
package app.callback

import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import io.reactivex.rxjava3.functions.Consumer as ResultCallback

class SearchFilterErrorConsumer(
    val viewModel: SearchFilterViewModel,
) : ResultCallback<Any> {
    override fun accept(throwable: Any) {
        if (!viewModel.isRequestPending) {
            viewModel.postLoadingStatus(4)
        }
    }
}
