/*
 * Pairs a video view and its URL with an optional player, null at first, and a ready flag.
 */
package com.renvovia.home

import androidx.media3.exoplayer.ExoPlayer
import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView

class VideoHolder(
    val videoView: UucVideoView,
    val videoUrl: String,
) {
    var player: ExoPlayer? = null
    var ready: Boolean = false
}
