/*
 * Consumes one page of a paged goods-details list and writes the result into the shared items list
 * and the GoodsDetailsViewModel paging state. Kind 0 and the else branch read image-search pages,
 * and kind 1 reads recommendation pages. Each appends to items, advances the page counter or
 * cursor, posts a load-more status and posts items to a LiveData. That status is 1 when another
 * page exists, 2 when none does, and 3 on error. onSubscribe hands every subscription to
 * viewModel.addDisposable.
 */
package com.renvovia.details.upgrade.viewmodel

import com.google.firebase.b_2
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.body.recommend.ListRecommendResponseBody
import com.renvovia.business.body.search.SearchImageListResponseBody
import io.reactivex.rxjava3.disposables.Disposable
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import utils.FileUtils

class GoodsDetailsPageObserver(private val items: ArrayList<Any>, private val viewModel: GoodsDetailsViewModel, errorHandler: ErrorHandlerHolder, private val kind: Int) : ErrorHandlingObserver<Any>(errorHandler) {
    override fun onError(e: Throwable) {
        when (kind) {
            0 -> {

                super.onError(e)
                // Only kind 0 also clears hasMore on error, matching what its onNext sets from
                // hasNextPage.
                viewModel.hasMore = false
                viewModel.postLoadMoreStatus(3)
            }
            1 -> {

                super.onError(e)
                viewModel.postLoadMoreStatus(3)
            }
            else -> {

                super.onError(e)
                viewModel.postLoadMoreStatus(3)
            }
        }
    }

    override fun onNext(any: Any) {
        when (kind) {
            0 -> {

                // The double !! below throws if the body or its goodsInfo is null. n numbers the
                // goods from 0 within this page only.
                val response = any as SearchImageListResponseBody?
                var n = 0
                val imageProcessor = GoodsImageProcessor(true, 0)
                for (goodsBean in response!!.goodsInfo!!) {
                    FileUtils.addGoodsItem(items, goodsBean, n++, imageProcessor)
                }

                val hasMore = response.hasNextPage
                viewModel.hasMore = hasMore
                if (!hasMore) {
                    viewModel.postLoadMoreStatus(2)
                } else {
                    // Kind 0 advances pageSize, not page, when another page exists.
                    viewModel.pageSize++
                    viewModel.postLoadMoreStatus(1)
                }
                viewModel.loadingLiveData.postValue(items)
            }
            1 -> {

                val recommendBody = any as ListRecommendResponseBody
                val list = recommendBody.informationBOList
                val page = viewModel.page
                val offset = viewModel.offset
                // Items are built only from page 1 on and when the list is present, but offset
                // still grows by the list size. For example, offset 20 plus 10 entries gives 30.
                if (page >= 1 && list != null) {
                    items.addAll(FileUtils.buildRecommendItems(page, offset, list))
                }
                viewModel.offset += if (recommendBody.informationBOList == null) 0 else recommendBody.informationBOList!!.size
                if (!recommendBody.isHasNextPage) {
                    viewModel.postLoadMoreStatus(2)
                } else {
                    viewModel.showRecommendToast = recommendBody.showRecommendToast
                    viewModel.page++
                    viewModel.cursor.nextPageSign = recommendBody.nextPageSign
                    viewModel.cursor.scrollIdSimilar = recommendBody.scrollIdSimilar
                    viewModel.cursor.scrollIdDifferent = recommendBody.scrollIdDifferent
                    // Appends this page's goods ids to the ids already visited, starting from an
                    // empty list when none exist yet.
                    viewModel.cursor.visitedGoodsIdList = (viewModel.cursor.visitedGoodsIdList ?: listOf()) + (recommendBody.informationBOList?.map { it.goodsId } ?: listOf())
                    var reachedMaxPage = false
                    // When b_2.e() is false the cap is 0, and a 0 or null cap means no limit. For
                    // example, a cap of 5 with page just raised to 5 ends paging with status 2
                    // even though the server reports more.
                    val maxPage = if (b_2.e()) b_2.a?.feature?.detailRecommendMaxPage else 0
                    if (maxPage != null && maxPage > 0 && viewModel.page >= maxPage) {
                        reachedMaxPage = true
                    }
                    if (reachedMaxPage) {
                        viewModel.postLoadMoreStatus(2)
                    } else {
                        viewModel.postLoadMoreStatus(1)
                    }
                }
                viewModel.errorLiveData.postValue(items)
            }
            else -> {

                val response = any as SearchImageListResponseBody?
                var n = 0
                val imageProcessor = GoodsImageProcessor(true, 0)
                for (goodsBean in response!!.goodsInfo!!) {
                    FileUtils.addGoodsItem(items, goodsBean, n++, imageProcessor)
                }

                val hasMore = response.hasNextPage
                if (!hasMore) {
                    // Unlike kind 0, this branch raises page whether or not more pages exist and
                    // leaves hasMore untouched.
                    viewModel.page++
                    viewModel.postLoadMoreStatus(2)
                } else {
                    viewModel.page++
                    viewModel.postLoadMoreStatus(1)
                }
                viewModel.errorLiveData.postValue(items)
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        when (kind) {
            0 -> {

                super.onSubscribe(d)
                viewModel.addDisposable(d)
            }
            1 -> {

                super.onSubscribe(d)
                viewModel.addDisposable(d)
            }
            else -> {

                super.onSubscribe(d)
                viewModel.addDisposable(d)
            }
        }
    }
}
