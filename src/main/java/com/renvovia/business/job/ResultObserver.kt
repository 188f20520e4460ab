package com.renvovia.business.job

import com.renvovia.details.upgrade.viewmodel.ListObserver
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import net.gardanex.ErrorHandlerHolder

/**
 * Takes the picture body the goods image-list screen was opened with as its first page (kind 1),
 * with the body's own filters.
 */
class ResultObserver(viewModel: SearchFilterViewModel, errorHandler: ErrorHandlerHolder, kind: Int) :
    ListObserver(null, viewModel, ArrayList(), errorHandler, kind)
