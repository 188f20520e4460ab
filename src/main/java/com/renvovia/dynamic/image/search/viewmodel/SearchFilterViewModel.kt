package com.renvovia.dynamic.image.search.viewmodel

import android.app.Application
import com.renvovia.common.mvvm.SingleLiveEvent
import app.timing.PageTimingReporter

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
}
