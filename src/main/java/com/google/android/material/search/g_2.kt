package com.google.android.material.search

import android.view.MotionEvent
import android.view.View
import com.dranebex.ui.ui.imageviewer.KusZoomImageView
import com.renvovia.order.details.PackageViewHolder

/** Touch listener shared by several views; [a] selects which behaviour applies to [b]. */
class g_2(@JvmField val b: Any, @JvmField val a: Int) :
    View.OnTouchListener {
    /**
     * Case 0 calls f only when g reports true. In every case the result tells Android whether the
     * touch was consumed.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (a) {
            0 -> {
                val searchView = b as SearchView
                if (searchView.g()) {
                    searchView.f()
                }
                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally after f runs.
                return false
            }

            1 -> {
                return KusZoomImageView.f(b as KusZoomImageView, view, event)
            }

            else -> {
                val vh = b as PackageViewHolder
                // Passes the event to the binding's root view and returns whether that view
                // consumed it.
                return vh.binding.root.onTouchEvent(event)
            }
        }
    }

}
