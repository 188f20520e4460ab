package com.renvovia.android.infrastructure.component.ui.widget

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopListener(
    private val host: ScrollToTopView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        // The offset is a running sum of dy, since only deltas are reported.
        val offset = host.scrollOffset
        // Upward scrolls at offset zero are ignored.
        if (offset == 0 && dy < 0) return
        // A zero delta at the very top (e.g. after a jump to position 0) resets the sum.
        val next = if (dy == 0 && !rv.canScrollVertically(-1)) 0 else offset + dy
        host.scrollOffset = next
        host.updateVisibility(next)
    }
}
