/*
 * Callbacks for SearchFilterViewModel streams. As a Consumer it posts loading status 6 for every
 * value, and kind 0 takes the same step as any other kind. As a Function it unwraps an
 * HttpResponse into its data.
 */
package app.callback

import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import io.reactivex.rxjava3.functions.Function

class SearchFilterConsumer(
    val viewModel: SearchFilterViewModel,
    val kind: Int,
) : ResultCallback<Any>, Function<Any, Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                viewModel.postLoadingStatus(6)
            }
            else -> {
                viewModel.postLoadingStatus(6)
            }
        }
    }

    /** A response as its data; a response without data fails the stream. */
    override fun apply(value: Any): Any = (value as HttpResponse<*>).data!!
}
