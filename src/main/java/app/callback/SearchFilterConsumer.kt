package app.callback

import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import io.reactivex.rxjava3.functions.Consumer as ResultCallback

class SearchFilterConsumer(
    val viewModel: SearchFilterViewModel,
    val kind: Int,
) : ResultCallback<Any> {
    /**
     * Posts loading status 6 for every kind; the emitted value is ignored.
     */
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
}
