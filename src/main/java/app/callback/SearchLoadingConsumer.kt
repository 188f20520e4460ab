/*
 * Ignores the value it receives and posts loading status 1 to the view model, as a side step in a
 * stream.
 */
package app.callback

import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel

import io.reactivex.rxjava3.functions.Consumer as ValueConsumer

class SearchLoadingConsumer(val viewModel: SearchFilterViewModel) : ValueConsumer<Any> {

    override fun accept(t: Any): Unit {
        viewModel.postLoadingStatus(1)
    }
}
