/*
 * Forwards ExoPlayer events to one SimpleVideoView. Changes in playing state toggle the play
 * button and cover and start or stop the progress runnable through the controller's scheduled and
 * cancelled flags. Each automatic loop reports a completed watch event and resets startTime. The
 * ready state and repeat transitions are passed on to the view's state listener.
 */
package com.renvovia.business.widget.media

import android.view.View
import androidx.media3.common.Player
import androidx.media3.common.MediaItem

class VideoPlayerListener(val videoView: SimpleVideoView) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val controller = videoView.progressDelayController
        if (isPlaying) {
            videoView.playButton.visibility = View.GONE
            videoView.coverImageView?.visibility = View.GONE
            // First start: mark scheduled and post. Resuming after a stop of playing: cancelled is
            // set, so post again. Already running: no post, which avoids a second runnable.
            if (!controller.scheduled) {
                controller.scheduled = true
                controller.cancelled = false
                controller.handler.post(controller.progressRunnable)
            } else if (controller.cancelled) {
                controller.cancelled = false
                controller.handler.post(controller.progressRunnable)
            }
        } else {
            // The cover is not shown again here; only the button returns.
            videoView.playButton.visibility = View.VISIBLE
            controller.cancelled = true
            controller.handler.removeCallbacks(controller.progressRunnable)
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Reason 0 is an automatic transition, which here is the loop of the repeating item.
        // Ending at the duration marks the event finished; for example, a duration of 15000 and a
        // startTime of 4000 give a watchTime of 11000.
        if (reason == 0) {
            videoView.player.let {
                videoView.reportWatchEvent(
                    it.duration, it.duration
                )
            }
            // Each new loop starts at position 0.
            videoView.startTime = 0L // 重置开始时间
        }
    }

    override fun onVolumeChanged(volume: Float) {
        // Speed changes need no handling
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // 3: the player is ready
        if (playbackState == 3) {
            videoView.playbackState = SimpleVideoView.PlaybackState.READY
            videoView.onPlaybackStateChangeListener?.onStateChanged(SimpleVideoView.PlaybackState.READY)
            // Auto-playing views keep the button hidden on ready.
            if (!videoView.autoPlay) videoView.playButton.visibility = View.VISIBLE
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // Reason 0 is a repeat transition, so the listener hears ENDED once per loop, while the
        // view's playbackState field is left unchanged.
        if (reason == 0) {
            videoView.onPlaybackStateChangeListener?.onStateChanged(SimpleVideoView.PlaybackState.ENDED)
        }
    }
}
