package com.renvovia.common.mvvm

import androidx.viewbinding.ViewBinding as ViewBindingHolder

/**
 * MVVM fragment shown as one page of a tab layout. onRetry is the page's retry hook and does
 * nothing unless the page overrides it.
 */
abstract class MvvmBaseLazyFragment<VM : MvvmBaseViewModel<*>, V : ViewBindingHolder> : MvvmBaseFragment<VM, V>() {

    open fun onRetry() {}
}
