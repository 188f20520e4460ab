/*
 * Borrows a pool player when a video view enters the window and returns it when the view leaves,
 * by delegating to attachPlayer and releasePlayer on VideoPlayerManagerImpl.
 */
package com.renvovia.home

import android.view.View
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView

class VideoAttachListener(private val manager: VideoPlayerManagerImpl) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        TrackInstrument.trackViewOnClick(VideoAttachListener::class.java, v)
        // The cast throws if this listener is added to any view other than a UucVideoView.
        val videoView = v as UucVideoView
        manager.attachPlayer(videoView)
    }

    override fun onViewDetachedFromWindow(v: View) {
        TrackInstrument.trackViewOnClick(VideoAttachListener::class.java, v)
        val videoView = v as UucVideoView
        manager.releasePlayer(videoView)
    }
}
