/*
 * Keeps the host's scroll listener registered on the recycler view only while the observed view is
 * attached to a window. Each attach and detach is also passed to TrackInstrument.trackViewOnClick.
 */
package com.renvovia.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument

class ScrollListenerAttachListener(
    private val recyclerView: RecyclerView,
    private val host: VideoPlayerManagerImpl,
) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        TrackInstrument.trackViewOnClick(ScrollListenerAttachListener::class.java, v)
        // Removing first keeps a repeated attach from registering the same listener twice.
        recyclerView.removeOnScrollListener(host.scrollListener)
        recyclerView.addOnScrollListener(host.scrollListener)
    }

    override fun onViewDetachedFromWindow(v: View) {
        TrackInstrument.trackViewOnClick(ScrollListenerAttachListener::class.java, v)
        recyclerView.removeOnScrollListener(host.scrollListener)
    }
}
