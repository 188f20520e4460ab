package com.renvovia.details.upgrade.viewmodel

import com.renvovia.business.body.recommend.ListRecommendResponseBody
import h7.FileUtils
import io.reactivex.rxjava3.disposables.Disposable
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

/**
 * Receives one page of the detail page's recommendations: the goods go into [goodsData] as
 * recommend cards and the list is posted through recommendLiveData. Kind 1 pages by the server's
 * cursor; kind 2 pages by number and only moves from the first page to the second.
 */
class CaptureListener(
    private val goodsData: ArrayList<Any>,
    private val viewModel: GoodsDetailsViewModel,
    handler: ErrorHandlerHolder,
    private val kind: Int,
) : ErrorHandlingObserver<Any>(handler) {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        viewModel.addDisposable(d)
    }

    override fun onNext(t: Any) {
        val response = t as ListRecommendResponseBody
        val list = response.informationBOList.orEmpty()
        // Positions continue from the goods of the earlier pages.
        FileUtils.addRecommendGoods(goodsData, list, viewModel.page, viewModel.offset)
        viewModel.offset += list.size
        viewModel.showRecommendToast = response.showRecommendToast
        if (kind == 1) {
            viewModel.cursor.nextPageSign = response.nextPageSign
            viewModel.cursor.scrollIdSimilar = response.scrollIdSimilar
            viewModel.cursor.scrollIdDifferent = response.scrollIdDifferent
            viewModel.page++
        } else if (viewModel.page == 1) {
            viewModel.page++
        }
        viewModel.hasMore = response.isHasNextPage
        viewModel.postLoadMoreStatus(if (response.isHasNextPage) 1 else 2)
        viewModel.recommendLiveData.postValue(goodsData)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        viewModel.postLoadMoreStatus(3)
    }
}
