/*
 * Implements every VideoPlayerManager method with an empty body, so callers can hold a manager
 * that never registers listeners, creates players or schedules checks.
 */
package com.renvovia.home

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView
import video.VideoPlayerManager

class NoOpVideoPlayerManager : VideoPlayerManager {

    override fun attach(recyclerView: RecyclerView) {

    }

    override fun detach(recyclerView: RecyclerView) {

    }

    override fun clear() {

    }

    override fun releaseAll() {

    }

    override fun addVideo(uucVideoView: UucVideoView, videoUrl: String) {

    }

    override fun removeVideo(uucVideoView: UucVideoView) {

    }

    override fun scheduleCheck() {

    }
}
