package com.renvovia.common.mvvm

import androidx.viewbinding.ViewBinding as ViewBindingHolder

/**
 * MVVM fragment shown as one page of a tab layout. onRetry is the page's retry hook and does
 * nothing unless the page overrides it; the page first loads through it when it is first shown.
 */
abstract class MvvmBaseLazyFragment<VM : MvvmBaseViewModel<*>, V : ViewBindingHolder> : MvvmBaseFragment<VM, V>() {

    private var firstLoaded = false

    override fun onResume() {
        super.onResume()
        if (!firstLoaded) {
            firstLoaded = true
            onRetry()
        }
    }

    open fun onRetry() {}
}
