/*
 * Calls scheduleCheck on every scroll callback, so scrolling the list triggers the manager's
 * debounced visibility check.
 */
package com.renvovia.home

import androidx.recyclerview.widget.RecyclerView

class VideoScrollListener(private val manager: VideoPlayerManagerImpl) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        manager.scheduleCheck()
    }
}
