/*
 * An RxJava observer that feeds one of two goods flows of GoodsDetailsViewModelV2: kind 0 handles
 * an image-search response, and any other kind handles a recommendation page. Results are appended
 * to the goodsList passed in the constructor and posted to the view model's LiveData. The
 * recommendation path also moves the view model's paging state forward (page, count and page
 * params), so pages must arrive one at a time and in order. Errors go through the
 * ErrorHandlerHolder handling, and kind 1 also posts load-more status 3.
 */
package com.renvovia.details.upgrade.viewmodel

import com.google.firebase.b_2
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.business.body.search.SearchImageListResponseBody
import h7.FileUtils
import io.reactivex.rxjava3.disposables.Disposable
import app.goods.CopyableItemBean
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver


/**
 * 统一 Observer：kind 为 0 时处理图搜列表，其余处理推荐流
 */
class GoodsDetailsObserver(
    private val goodsList: ArrayList<CopyableItemBean>,
    private val viewModel: GoodsDetailsViewModelV2,
    handler: ErrorHandlerHolder,
    private val kind: Int
) : ErrorHandlingObserver<Any>(handler) {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // The subscription is kept by the view model along with its other disposables.
        viewModel.addDisposable(d)
    }

    override fun onNext(o: Any) {
        when (kind) {
            0 -> {
                val response = o as SearchImageListResponseBody
                val processor = GoodsImageProcessor(false, 0, 0.toByte())
                // A null goodsInfo throws here before anything is posted.
                response.goodsInfo!!.forEachIndexed { index, bean ->
                    FileUtils.addGoodsItem(goodsList, bean, index, processor)
                }
                // The posted list is a subList view of goodsList with min(limit, size) items; for
                // example, a limit of 6 gives 6 of 10 items, or all 4 of 4.
                val take = goodsList.subList(0, viewModel.searchImageLimit.coerceAtMost(goodsList.size))
                viewModel.searchImageGoodsLiveData.postValue(take)
                // A null goodsItem or goodsId becomes the string "null" here.
                viewModel.searchImageGoodsIds.addAll(take.map { it.goodsItem?.goodsId.toString() })
            }

            else -> {
                val response = o as ListRecommendResponseBody
                val list = response.informationBOList

                // List recommend
                if (viewModel.recommendPage >= 1 && list != null) {
                    // The count passed in is the total from earlier pages, because it is only
                    // increased on the next line.
                    FileUtils.addRecommendGoods(goodsList, list, viewModel.recommendPage, viewModel.recommendGoodsCount)
                }
                // The count grows by this page's size even when the append above was skipped; for
                // example, 20 then 20 gives 40.
                viewModel.recommendGoodsCount += response.informationBOList?.size ?: 0

                if (!response.isHasNextPage) {
                    viewModel.postLoadMoreStatus(2)
                } else {
                    viewModel.showRecommendToast = response.showRecommendToast
                    viewModel.recommendPage++

                    // 更新推荐翻页参数
                    viewModel.recommendPageParams.nextPageSign = response.nextPageSign
                    viewModel.recommendPageParams.scrollIdSimilar = response.scrollIdSimilar
                    viewModel.recommendPageParams.scrollIdDifferent = response.scrollIdDifferent
                    // Visited ids build up across pages; for example, ["1","2"] plus this page's
                    // ["3"] gives ["1","2","3"].
                    viewModel.recommendPageParams.visitedGoodsIdList = viewModel.recommendPageParams.visitedGoodsIdList.orEmpty() + (response.informationBOList?.map { it.goodsId.toString() } ?: emptyList())

                    // 限制推荐最大翻页数
                    val maxPage = if (b_2.e()) {
                        b_2.a?.feature?.detailRecommendMaxPage ?: 0
                    } else {
                        0
                    }
                    // A maxPage of 0 means no cap; with a cap of 5, reaching page 5 after the
                    // increment posts 2 instead of 1.
                    viewModel.postLoadMoreStatus(if (maxPage > 0 && viewModel.recommendPage >= maxPage) 2 else 1)
                }
                // The whole shared goodsList is posted, not just the new page.
                viewModel.recommendGoodsLiveData.postValue(goodsList)
            }
        }
    }

    override fun onError(e: Throwable) {
        when (kind) {
            1 -> {
                super.onError(e)
                viewModel.postLoadMoreStatus(3)
            }
            else -> super.onError(e)
        }
    }
}
