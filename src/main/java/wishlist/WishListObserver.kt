package wishlist

import app.goods.CopyableItemBean
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.body.list.AddWishListInfoResponseBody
import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import h7.FileUtils
import io.reactivex.rxjava3.disposables.Disposable
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

/**
 * Turns a wish-list page into goods rows in [list]: kind 0 the first page (an empty wish list gets
 * the full-width empty row, type 1) posted to listState, kind 1 a further page posted to
 * loadMoreState. When the wish list has no further page, currentPage moves on to 2 so the next
 * load-more asks for recommendations.
 */
class WishListObserver(
    private val viewModel: AddWishListViewModel,
    errorHandler: ErrorHandlerHolder,
    private val list: MutableList<in CopyableItemBean>,
    private val kind: Int,
) : ErrorHandlingObserver<Any>(errorHandler) {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        viewModel.addDisposable(d)
    }

    override fun onNext(t: Any) {
        val body = t as AddWishListInfoResponseBody
        val goods = body.informationBOList.orEmpty()
        val converter = GoodsImageProcessor(false, 2, 0.toByte())
        goods.forEachIndexed { i, item ->
            FileUtils.addGoodsItem(list, item, viewModel.goodsList.size + i, converter, WISH_CARD)
        }
        viewModel.goodsList.addAll(goods)
        viewModel.cursor.nextPageSign = body.nextPageSign
        if (!body.hasNextPage) {
            viewModel.currentPage = 2
        }
        if (kind == 0) {
            if (goods.isEmpty()) {
                list.add(0, CopyableItemBean(1).apply { spanSize = 12 })
            }
            viewModel.listState.postValue(list)
        } else {
            viewModel.loadMoreState.postValue(list)
            viewModel.postLoadMoreStatus(1)
        }
    }

    private companion object {
        /** goods.card.GoodsCardProvider's type: the card with delete and add-to-bag. */
        const val WISH_CARD = 300
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        if (kind != 0) {
            viewModel.postLoadMoreStatus(3)
        }
    }
}
