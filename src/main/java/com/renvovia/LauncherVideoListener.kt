/*
 * Reacts to launcher video playback by changing view visibility and the activity's deadline. The
 * cover hides at the first rendered frame and the player view shows once playback is ready. The
 * deadline moves either just behind the current elapsed clock or one second ahead of it.
 */
package com.renvovia

import android.os.SystemClock
import android.view.View
import androidx.media3.common.Player
import androidx.media3.common.PlaybackException
import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherResource

/**
 * Player callbacks for the launcher video.
 */
class LauncherVideoListener(
    val resource: LauncherResource,
    val activity: NewStyleLauncherActivity,
) : Player.Listener {
    override fun onRenderedFirstFrame() {
        activity.uucVideoView.coverView.visibility = View.INVISIBLE
    }

    // 4 is the ended playback state, 3 the ready one
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only a video without a showTime pulls the deadline behind now when playback ends.
        if (playbackState == 4 && resource.showTime == null) {
            activity.deadline = SystemClock.elapsedRealtime() - 1
        } else if (playbackState == 3) {
            activity.uucVideoView.playerView.visibility = View.VISIBLE
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // A playback error leaves one more second before the deadline.
        activity.deadline = SystemClock.elapsedRealtime() + 1000
    }
}
