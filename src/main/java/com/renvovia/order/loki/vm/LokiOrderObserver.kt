/*
 * Subscriber shared by the detail, list and search view models, branching on type in each
 * callback. onSubscribe gives the disposable to the matching view model. onError also posts
 * load-more status 3 in the detail case. For detail, onNext turns a recommendation page into
 * wrapped items, advances paging state and stores the page cursors in recommendParams; list and
 * search post the response data to their live data.
 */
package com.renvovia.order.loki.vm

import app.goods.CopyableItemBean
import app.loki.wrap.LokiItemWrapper
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.common.net.model.LokiResponse
import com.renvovia.components.order.details.vm.AbstractLokiOrderDetailsViewModel
import io.reactivex.rxjava3.disposables.Disposable
import net.gardanex.ErrorHandlerHolder as ErrorHandler
import net.gardanex.ErrorHandlingObserver
import h7.FileUtils

// type selects the served view model: 0 detail, 1 list, any other value search
class LokiOrderObserver(
    private val viewModel: AbstractLokiOrderDetailsViewModel,
    errorHandler: ErrorHandler,
    private val type: Int
) :
    ErrorHandlingObserver<Any?>(errorHandler) {

    override fun onError(e: Throwable) {
        when (type) {
            0 -> {
                // The base observer handles the error first in every case; only the detail case
                // adds a status.
                super.onError(e)
                (viewModel as LokiOrderDetailViewModel).postLoadMoreStatus(3)
            }

            else -> {
                super.onError(e)
            }
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        when (type) {
            0 -> {
                super.onSubscribe(disposable)
                (viewModel as LokiOrderDetailViewModel).addDisposable(disposable)
            }

            1 -> {
                super.onSubscribe(disposable)
                (viewModel as LokiOrderListViewModel).addDisposable(disposable)
            }

            else -> {
                super.onSubscribe(disposable)
                (viewModel as LokiOrderSearchViewModel).addDisposable(disposable)
            }
        }
    }

    override fun onNext(t: Any?) {
        when (type) {
            0 -> {
                // For type 0 the item must be the body itself, not a response wrapper, or this
                // cast throws.
                val body = t as ListRecommendResponseBody
                val goodsList = body.informationBOList
                val detailViewModel = viewModel as LokiOrderDetailViewModel
                val copyList = ArrayList<CopyableItemBean>().apply {
                    // recommendPage and recommendPosition are read before they advance, so items
                    // are built with this page's values.
                    FileUtils.addRecommendGoods(this, goodsList.orEmpty(),
                    detailViewModel.recommendPage,
                    detailViewModel.recommendPosition)
                }
                // recommendPosition grows by the page size, for example 0, then 20, then 40 after
                // two pages of 20 items; a null list adds 0.
                detailViewModel.recommendPosition = detailViewModel.recommendPosition + (body.informationBOList?.size ?: 0)

                val datas = copyList!!.asSequence().map {
                    LokiItemWrapper(it)
                }
                detailViewModel.recommendList.postValue(datas.toList())

                detailViewModel.showRecommendToast = body.showRecommendToast
                if (!body.isHasNextPage) { //最后一页
                    detailViewModel.postLoadMoreStatus(2)
                    detailViewModel.noMoreRecommend = true
                } else {
                    detailViewModel.recommendPage++
                    detailViewModel.recommendParams.nextPageSign = body.nextPageSign
                    detailViewModel.recommendParams.scrollIdDifferent = body.scrollIdDifferent
                    detailViewModel.recommendParams.scrollIdSimilar = body.scrollIdSimilar
                    val params = detailViewModel.recommendParams
                    // goodsIds keeps every id seen so far in a new list: with [1, 2] stored and a
                    // page with ids 3 and 4 it becomes [1, 2, 3, 4]. Duplicates are kept.
                    val list = params.goodsIds ?: emptyList()
                    val listEmpty = body.informationBOList?.map {
                        it.goodsId.toString()
                    } ?: emptyList()
                    val plusList = list.plus(listEmpty)
                    params.goodsIds = plusList
                    detailViewModel.postLoadMoreStatus(1)
                }
            }

            1 -> {
                // List and search receive a LokiResponse; the list case expects its data to be a
                // String or null.
                val response = t as LokiResponse<*>
                (viewModel as LokiOrderListViewModel).orderListEvent.postValue(response.data as String?)
            }

            else -> {
                val response = t as LokiResponse<*>
                (viewModel as LokiOrderSearchViewModel).getResults().postValue(response.data)
            }
        }
    }
}
