package wishlist

import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import io.reactivex.rxjava3.functions.Action
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Ends the loading state of the first wish page (kind 0 when it completes, kind 1 when it is
 * disposed) by showing the content, unless an empty or error state was shown ([flag] raised).
 */
class WishListLoadingAction(
    private val viewModel: AddWishListViewModel,
    private val flag: AtomicBoolean,
    private val kind: Int,
) : Action {

    override fun run() {
        if (!flag.get()) {
            viewModel.postLoadingStatus(2)
        }
    }
}
