package wishlist

import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * The wish-list request's side steps: kind 0 on subscribe shows the loading state, kind 2 on a
 * failed request (no response) shows the network error state.
 */
class WishListConsumer(private val viewModel: AddWishListViewModel, private val kind: Int) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> viewModel.postLoadingStatus(1)
            else -> viewModel.postLoadingStatus(4)
        }
    }
}
