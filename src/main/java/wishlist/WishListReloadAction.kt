package wishlist

import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import goods.RecommendStateCursor
import io.reactivex.rxjava3.functions.Action

/** Loads the page after [page] from [cursor] again, e.g. after rows were removed from the list. */
class WishListReloadAction(
    private val viewModel: AddWishListViewModel,
    private val cursor: RecommendStateCursor,
    private val page: Int,
    private val previewTime: String?,
) : Action {

    override fun run() {
        viewModel.loadMore(page, cursor, previewTime)
    }
}
