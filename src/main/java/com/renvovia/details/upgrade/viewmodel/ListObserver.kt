package com.renvovia.details.upgrade.viewmodel

import app.goods.CopyableItemBean
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor
import com.renvovia.business.bean.filter.FilterListBaseBean
import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import h7.FileUtils
import io.reactivex.rxjava3.disposables.Disposable
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

/**
 * Takes one page of the goods image-list screen into [goodsList]. kind 1: the first page, whose
 * goods replace the list and whose filter bar shows [filterList] (or, without one, the page's own
 * filters); kind 0: a further page, appended. Anything but a page body counts as a failed load,
 * which leaves the shown list as it is.
 */
open class ListObserver(
    val filterList: FilterListBaseBean?,
    val viewModel: SearchFilterViewModel,
    val goodsList: ArrayList<Any>,
    errorHandler: ErrorHandlerHolder,
    val kind: Int,
) : ErrorHandlingObserver<Any>(errorHandler) {

    private var received = false

    override fun onSubscribe(disposable: Disposable) {
        super.onSubscribe(disposable)
        viewModel.addDisposable(disposable)
    }

    override fun onNext(value: Any) {
        if (value !is SearchImageListResponseBody) {
            viewModel.postLoadMoreStatus(3)
            return
        }
        received = true
        viewModel.responseBody = value
        val offset = if (kind == 1) 0 else viewModel.loadedCount
        if (kind == 1) {
            viewModel.filterListData.postValue(filterList ?: FilterListBaseBean(value.screenList))
        }
        val processor = GoodsImageProcessor(true, 0, 0.toByte())
        value.goodsInfo.orEmpty().forEachIndexed { i, goods ->
            FileUtils.addGoodsItem(goodsList, goods, i + offset, processor)
        }
        viewModel.loadedCount = offset + value.goodsInfo.orEmpty().size
        if (value.hasNextPage) {
            viewModel.page = if (kind == 1) 2 else viewModel.page + 1
            viewModel.postLoadMoreStatus(1)
        } else {
            viewModel.postLoadMoreStatus(2)
        }
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        viewModel.postLoadMoreStatus(3)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete() {
        if (!received) {
            return
        }
        if (kind == 1) {
            viewModel.goodsListData.postValue(goodsList as List<CopyableItemBean>)
        } else {
            viewModel.moreGoodsListData.postValue(goodsList as List<CopyableItemBean>)
        }
    }
}
