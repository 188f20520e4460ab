/*
 * Observer that turns a page of image-search results into list rows and load-more state. Each
 * goodsInfo item is appended to the shared resultList through FileUtils.addGoodsItem, and the view
 * model's loadedCount and page advance. On completion the whole list is posted. Kind 0 acts as a
 * follow-up page: positions are offset by loadedCount, page is incremented, and the list goes to
 * resultState. Other kinds act as a first page: positions start at 0, page is set to 2, filter
 * options are posted, and the list goes to loadState. Codes match across load-more and
 * errorLiveData: 1 more pages, 2 none or empty, 3 failure.
 */
package app.callback

import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.body.goods.GoodsItemResponseBody
import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import h7.FileUtils
import io.reactivex.rxjava3.disposables.Disposable
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import tracking.EventTracker

class SearchImageListObserver(
    val viewModel: SearchFilterViewModel,
    val resultList: ArrayList<Any>,
    errorHandler: ErrorHandlerHolder,
    val kind: Int,
) : ErrorHandlingObserver<Any>(errorHandler) {
    override fun onNext(value: Any) {
        when (kind) {
            0 -> { val response = value as SearchImageListResponseBody
                // An empty page adds no rows and posts 2. onComplete still posts resultList as it
                // stands.
                if (EventTracker.isEmpty(response.goodsInfo)) {
                    viewModel.postLoadMoreStatus(2)
                    viewModel.errorLiveData.postValue(2)
                } else {
                    val goodsImageProcessor =
                        GoodsImageProcessor(true, 0, 0.toByte())
                    // Positions continue from earlier pages. With loadedCount 20, the third item
                    // of this page gets position 22. Items are only appended, and nothing here
                    // clears resultList.
                    for ((i, goodsItemResponseBody) in (response.goodsInfo!!).withIndex()) {
                        FileUtils.addGoodsItem(
                            resultList,
                            goodsItemResponseBody,
                            i + viewModel.loadedCount,
                            goodsImageProcessor
                        )
                    }
                    // Added after the loop, so every item of this page is positioned against the
                    // same starting count.
                    viewModel.loadedCount += (response.goodsInfo!!).size
                    val hasNextPage = response.hasNextPage
                    val errorState = viewModel.errorLiveData
                    if (hasNextPage) {
                        // The response's searchId is kept as keyword when more pages exist.
                        viewModel.keyword = response.searchId
                        viewModel.page++
                        viewModel.postLoadMoreStatus(1)
                        errorState.postValue(1)
                    } else {
                        viewModel.postLoadMoreStatus(2)
                        errorState.postValue(2)
                    }
                }
            }
            else -> { val response = value as SearchImageListResponseBody
                // Filter options are taken from a response only while loadingLiveData holds no
                // value yet.
                if (viewModel.loadingLiveData.value == null) {
                    viewModel.loadingLiveData.postValue(response.screenList)
                }
                if (EventTracker.isEmpty(response.goodsInfo)) {
                    viewModel.postLoadMoreStatus(2)
                    viewModel.errorLiveData.postValue(2)
                } else {
                    val goodsImageProcessor =
                        GoodsImageProcessor(true, 0, 0.toByte())
                    for ((i, goodsItemResponseBody) in (response.goodsInfo!!).withIndex()) {
                        // Positions start at 0 for this page, unlike kind 0, which offsets them by
                        // loadedCount.
                        FileUtils.addGoodsItem(
                            resultList,
                            goodsItemResponseBody,
                            i,
                            goodsImageProcessor
                        )
                    }
                    viewModel.loadedCount += (response.goodsInfo!!).size
                    val errorState = viewModel.errorLiveData
                    if (response.hasNextPage) {
                        viewModel.keyword = response.searchId
                        // Fixed at 2 rather than incremented, since this path handles the first
                        // page.
                        viewModel.page = 2
                        viewModel.postLoadMoreStatus(1)
                        errorState.postValue(1)
                    } else {
                        viewModel.postLoadMoreStatus(2)
                        errorState.postValue(2)
                    }
                }
            }
        }
    }

    override fun onError(throwable: Throwable) {
        when (kind) {
            0 -> { super.onError(throwable)
                viewModel.postLoadMoreStatus(3)
                viewModel.errorLiveData.postValue(3)
            }
            else -> { super.onError(throwable)
                viewModel.postLoadMoreStatus(3)
                viewModel.errorLiveData.postValue(3)
            }
        }
    }

    override fun onComplete() {
        // Runs even after an empty page or a failed test upstream, so the current list is always
        // posted when the stream completes.
        when (kind) {
            0 -> {
                viewModel.resultState.postValue(resultList)
            }
            else -> {
                viewModel.loadState.postValue(resultList)
            }
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        when (kind) {
            // The base class sees the subscription first, then the view model keeps the
            // disposable.
            0 -> { super.onSubscribe(disposable)
                viewModel.addDisposable(disposable)
            }
            else -> { super.onSubscribe(disposable)
                viewModel.addDisposable(disposable)
            }
        }
    }
}
