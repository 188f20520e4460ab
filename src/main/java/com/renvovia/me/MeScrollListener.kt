/*
 * Keeps a running vertical scroll total and reports it, along with each delta, to the fragment.
 * Header bars are shown again once scrolling stops.
 */
package com.renvovia.me

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView

class MeScrollListener(
    @JvmField val recyclerView: ParentNestedRecyclerView,
    @JvmField val fragment: BrandMeFragment
) : RecyclerView.OnScrollListener() {

    @JvmField
    var scrollDistance = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // This reads the state of the stored view rather than newState.
        if (this.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.showHeaderBars()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Scrolling down adds and scrolling up subtracts; this class never resets the total.
        scrollDistance += dy
        fragment.handleScroll(scrollDistance,dy)
    }
}
