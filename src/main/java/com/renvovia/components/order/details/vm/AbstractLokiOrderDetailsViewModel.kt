package com.renvovia.components.order.details.vm

import android.app.Application
import com.renvovia.components.base.LokiViewModel

/**
 * View model of the order pages (list, detail, search). Loading a page's data refreshes it, so
 * a page overrides loadData or refreshData.
 */
abstract class AbstractLokiOrderDetailsViewModel(application: Application) : LokiViewModel(application) {

    override fun loadData() = refreshData()

    /** Reloads the page's orders; a page that loads nothing up front keeps this empty. */
    open fun refreshData() {
    }
}
