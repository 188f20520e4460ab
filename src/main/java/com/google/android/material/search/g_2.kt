package com.google.android.material.search

import android.view.MotionEvent
import android.view.View
import com.renvovia.order.details.PackageViewHolder

/** Touch listener shared by several views; [a] selects which behaviour applies to [b]. */
class g_2(@JvmField val b: Any, @JvmField val a: Int) :
    View.OnTouchListener {
    /**
     * The result tells Android whether the touch was consumed.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (a) {
            else -> {
                val vh = b as PackageViewHolder
                // Passes the event to the binding's root view and returns whether that view
                // consumed it.
                return vh.binding.root.onTouchEvent(event)
            }
        }
    }

}
