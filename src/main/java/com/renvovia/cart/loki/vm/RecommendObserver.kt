/*
 * Consumes one recommendation page by converting its goods to wrapped items for recommendLiveData,
 * then either marks the end of the list or advances the view model's paging cursor. Errors post
 * load-more status 3 after the base handler runs.
 */
package com.renvovia.cart.loki.vm

import app.goods.CopyableItemBean
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import io.reactivex.rxjava3.disposables.Disposable
import h7.FileUtils
import app.loki.wrap.LokiItemWrapper

 class RecommendObserver(
    private val viewModel: LokiCartViewModel,
    errorHandler: ErrorHandlerHolder?
) : ErrorHandlingObserver<ListRecommendResponseBody>(errorHandler) {

    override fun onError(t: Throwable) {
        super.onError(t)
        viewModel.postLoadMoreStatus(3)
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        viewModel.addDisposable(d)
    }

    override fun onNext(t:  ListRecommendResponseBody) {
        // FileUtils.addRecommendGoods fills the list, given the page number and the count of items
        // already shown.
        val list = ArrayList<CopyableItemBean>().apply {
            FileUtils.addRecommendGoods(this, t.informationBOList.orEmpty(),
            viewModel.page,
            viewModel.recommendCount)
        }
        // The count is updated after the fill so that call sees only earlier pages; for example,
        // two pages of 20 pass 0 and then 20.
        viewModel.recommendCount+=(t.informationBOList?.size ?: 0)
        viewModel.showRecommendToast = t.showRecommendToast
        viewModel.recommendLiveData.postValue(list!!.map {
            LokiItemWrapper(it as CopyableItemBean)
        })
        if (!t.isHasNextPage) {
            viewModel.postLoadMoreStatus(2)
            viewModel.noMorePages = true
        } else {
            viewModel.page++
            viewModel.requestParams.run {
                nextPageSign = t.nextPageSign
                scrollIdDifferent = t.scrollIdDifferent
                scrollIdSimilar = t.scrollIdSimilar
                // Appends this page's goods ids to those already visited, so the next request
                // carries every id seen since the last refresh.
                visitedGoodsIdList = (visitedGoodsIdList
                    ?: listOf()) + (t.informationBOList?.map { it.goodsId.toString() } ?: listOf())
            }
            viewModel.postLoadMoreStatus(1)
        }
    }
}
