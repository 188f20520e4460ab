/*
 * Filter and consumer for a search response stream. test passes only successful responses with
 * non-null data. For any other response it posts status 3 as load-more and error state, then drops
 * the response. accept posts loading status 6.
 */
package app.callback

import com.renvovia.common.net.model.HttpResponse
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

class SearchFilterResponseHandler(
    val viewModel: SearchFilterViewModel,
) : ResultPredicate<Any>, ResultCallback<Any> {
    override fun accept(value: Any) {
        viewModel.postLoadingStatus(6)
    }

    override fun test(value: Any): Boolean {
        val data = value as HttpResponse<*>
        return if (data.isSuccess && data.data != null) {
            true
        } else {
            viewModel.postLoadMoreStatus(3)
            viewModel.errorLiveData.postValue(3)
            false
        }
    }
}
