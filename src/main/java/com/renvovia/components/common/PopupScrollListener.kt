package com.renvovia.components.common

import android.view.View
import android.view.ViewTreeObserver

/**
 * view must be a () -> Unit for tags 0 to 2, or the cast throws on the first scroll; other tags do
 * nothing.
 */
class PopupScrollListener(private val view: Any, private val tag: Int) :
    ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        // tags 0-2 wrap a callback
        when (tag) {
            1 -> {
                (this.view as (() -> Unit)).invoke()
            }

            2 -> {
                (this.view as (() -> Unit)).invoke()
            }

            0 -> {
                (this.view as (() -> Unit)).invoke()
            }
        }
    }
}
