package com.renvovia.home

import com.renvovia.android.library.bee.page.Pager

/**
 * What the home page's binders share: its tracking pager, the callback of resource exposures and
 * whether the cover and the first image have loaded.
 */
class HomeContext(val pager: Pager, val exposeCallback: ResourceExposeCallback) {
    var coverLoaded: Boolean = false
    var firstImageLoaded: Boolean = false

    val resourceExposeCallback: ResourceExposeCallback
        get() = exposeCallback

    val trackHelper: ResourceExposeCallback
        get() = exposeCallback
}
