package com.renvovia.dynamic.image.search.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.callback.SearchImageListObserver
import app.context.AppContext
import com.renvovia.business.body.goods.GoodsItemResponseBody
import com.renvovia.business.body.search.SearchImageListRequestBody
import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.business.bean.filter.FilterListBaseBean
import com.renvovia.business.util.CommonUtils as BusinessUtils
import app.goods.CopyableItemBean
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.dynamic.image.search.adapter.SearchImageListAdapter
import com.renvovia.dynamic.image.search.api.SearchApi
import app.timing.PageTimingReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Holds search inputs, selection flags and one-shot events; the fields are set and read by the
 * screen's callers.
 */
class SearchFilterViewModel(app: Application) : ListViewModel(app) {

    val filterLiveData = SingleLiveEvent<Any>()
    val loadingLiveData = SingleLiveEvent<Any>()
    val errorLiveData = SingleLiveEvent<Any>()
    val filterRepository = PageTimingReporter()

    val resultLiveData = SingleLiveEvent<Any>()

    val stateLiveData = SingleLiveEvent<Any>()

    /**
     * The query fields are nullable and stay null until a caller assigns them.
     */
    var keyword: String? = null
    var imageUri: String? = null
    var sourceTag: String? = null

    var hasSelectedFilters = false

    var isRequestPending = false

    var filterOptions: List<*>? = null

    var imageKey: String? = null
    var imageSearchFromCameraToAPI = false
    var searchFinished = false
    var isBaseSearch = false
    var basePictureId: String? = null
    var offset = 0

    val filterList = MutableLiveData<List<*>?>()
    val filterListData = MutableLiveData<FilterListBaseBean>()

    /** The picture body whose pages the goods image-list screen shows; its searchId asks for the next page. */
    var responseBody: SearchImageListResponseBody? = null
    val goodsListData = MutableLiveData<List<CopyableItemBean>>()
    val moreGoodsListData = MutableLiveData<List<CopyableItemBean>?>()
    val pictureIdLiveData = MutableLiveData<String?>()
    val picIdData get() = pictureIdLiveData
    val scrollTopEvent = SingleLiveEvent<Any>()
    val timeRecord = SearchTimeRecord()
    val searchTiming get() = timeRecord

    var page: Int
        get() = pageIndex
        set(value) { pageIndex = value }
    var loadedCount: Int
        get() = itemCount
        set(value) { itemCount = value }
    /** The search id of the last page is kept in keyword, where the result observers put it. */
    var searchId: String?
        get() = keyword
        set(value) { keyword = value }
    var imagePath: String?
        get() = imageUri
        set(value) { imageUri = value }
    val repository get() = holder

    fun setPageState(state: Int) = postLoadingStatus(state)

    /** Asks for one page of goods like the picture that [imageKey] names. */
    fun searchByImage(imagePath: String?, imageKey: String, keyword: String?, page: Int, filterParams: Any?) =
        holder.holder.create(SearchApi::class.java)
            .searchImageListData(SearchImageListRequestBody(imageKey, basePictureId, keyword, page, null, filterParams))

    /**
     * Asks for the next page of the current picture; its goods are appended to [adapter] once the
     * result observer has built them.
     */
    fun loadMore(adapter: SearchImageListAdapter<*>) {
        val items = ArrayList<Any>()
        val body = SearchImageListRequestBody(pictureIdLiveData.value, basePictureId, keyword, page, searchId, filterOptions)
        holder.holder.create(SearchApi::class.java).searchImageListData(body)
            .subscribeOn(Schedulers.io())
            .filter { it.isSuccess && it.data != null }
            .map { it.data!! as Any }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { (adapter as SearchImageListAdapter<Any>).addData(items as List<Any>) }
            .subscribe(SearchImageListObserver(this, items, AppContext.getErrorHandler(), 0))
    }

    /** When each step of one image search started and ended, and whether it was reported. */
    class SearchTimeRecord {
        var startTime: Long? = null
        var uploadStartTime: Long? = null
        var uploadEndTime: Long? = null
        var searchStartTime: Long? = null
        var searchEndTime: Long? = null
        var isReported = false
    }

    companion object {
        /** The chosen options of [filter] as the request's filter parameters. */
        @JvmStatic
        fun buildFilterParams(filter: FilterListBaseBean?) = BusinessUtils.buildFilterSelectionMap(filter?.screenList)
    }
}
