/*
 * Closes the owning screen's filter bar sheet as soon as the user starts dragging the list this
 * listener watches.
 */
package com.renvovia.goods.search.view

import androidx.recyclerview.widget.RecyclerView

class RankingExposuredScrollListener(
    private val activity: RecommendSimilarActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the start of a drag closes it; settling and idle leave the sheet open.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.binding.ubcFilterBar.dismissFilterSheet()
        }
    }
}
