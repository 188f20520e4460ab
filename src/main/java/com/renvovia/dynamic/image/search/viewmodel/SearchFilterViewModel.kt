package com.renvovia.dynamic.image.search.viewmodel

import android.app.Application
import com.renvovia.common.mvvm.SingleLiveEvent
import app.timing.PageTimingReporter
import com.renvovia.business.body.list.FilterListBody
import viewmodel.CategoryListViewModel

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

    /** The filters of the latest result, for the filter bar. */
    val filterList = SingleLiveEvent<List<FilterListBody>?>()

    /** The picture id the server gave the uploaded photo. */
    val pictureIdLiveData = SingleLiveEvent<String>()

    /** Asks the result list to scroll back to the top. */
    val scrollTopEvent = SingleLiveEvent<Any>()

    /** The page state of the screen (1 more pages, 2 no more, 3 failed). */
    val pageStatus = SingleLiveEvent<Int>()

    /** Whether the current search is the one of the whole photo, whose picture id is the base. */
    var isBaseSearch = false
    var basePictureId: String? = null
    var searchId: String? = null
    var imageKey: String? = null
    var imagePath: String? = null
    var imageSearchFromCameraToAPI = false
    var searchFinished = false
    var offset = 0

    /** Timing of the current search, reported with the page time. */
    val searchTiming: PageTimingReporter
        get() = filterRepository

    /** The screen's model, through which its requests go. */
    val repository: CategoryListViewModel
        get() = holder

    /** The page the next load asks for. */
    var page: Int
        get() = pageIndex
        set(value) {
            pageIndex = value
        }

    /** How many goods the list holds so far. */
    var loadedCount: Int
        get() = itemCount
        set(value) {
            itemCount = value
        }

    fun setPageState(state: Int) {
        postLoadingStatus(state)
    }
}
