package wishlist

import app.callback2.VoidAction
import app.storage.Dispatcher2
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets only usable responses of the wish-list requests through and shows the state of the others:
 * kind 1 the first wish page (empty -> state 5, failure -> state 3 with the response kept, both
 * raise [flag]); kind 2 a recommend page; kind 3 a further wish page (empty -> load-more end,
 * failure -> load-more failed); kind 4 the removal of a wish.
 */
class WishListFilter private constructor(
    private val kind: Int,
    private val viewModel: AddWishListViewModel,
    private val flag: AtomicBoolean?,
) : Predicate<HttpResponse<*>> {

    constructor(viewModel: AddWishListViewModel, kind: Int) : this(kind, viewModel, null)

    constructor(viewModel: AddWishListViewModel, flag: AtomicBoolean) : this(1, viewModel, flag)

    constructor(viewModel: AddWishListViewModel, isRefresh: Boolean, list: List<*>?) : this(2, viewModel, null)

    override fun test(response: HttpResponse<*>): Boolean = when (kind) {
        1 -> MvvmBaseViewModel.handleResponse(response, VoidAction {
            viewModel.postLoadingStatus(5)
            flag!!.set(true)
        }, VoidAction { Dispatcher2(viewModel, 0, response, flag).apply() })
        4 -> MvvmBaseViewModel.isSuccessResponse(response)
        else -> MvvmBaseViewModel.handleResponse(response, VoidAction { viewModel.postLoadMoreStatus(2) },
            VoidAction { viewModel.postLoadMoreStatus(3) })
    }
}
