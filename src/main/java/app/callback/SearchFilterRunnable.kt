/*
 * Action that posts loading status 7 for every kind except 4, which posts 3. Negative kinds and
 * kinds above 5 fall to the else branch and also get 7.
 */
package app.callback

import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import io.reactivex.rxjava3.functions.Action

class SearchFilterRunnable(
    val viewModel: SearchFilterViewModel,
    val kind: Int,
) : Action {
    override fun run() {
        when (kind) {
            0 -> viewModel.postLoadingStatus(7)
            1 -> viewModel.postLoadingStatus(7)
            2 -> viewModel.postLoadingStatus(7)
            3 -> viewModel.postLoadingStatus(7)
            4 -> viewModel.postLoadingStatus(3)
            5 -> viewModel.postLoadingStatus(7)
            else -> viewModel.postLoadingStatus(7)
        }
    }
}
