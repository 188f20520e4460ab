package com.renvovia.home

import android.view.View
import androidx.media3.common.Player
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import com.renvovia.log.utils.LogUtil

/**
 * description ：Video Player Listener
 */
class VideoPlayerListener(
    private val manager: VideoPlayerManagerImpl,
    private val player: ExoPlayer,
) : Player.Listener {

    /**
     * Only STATE_READY changes the UI; the other states are just logged.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            /**
             * The player is able to immediately play from the current position.
             */
            ExoPlayer.STATE_READY -> {
                LogUtil.i(TAG, "onPlaybackStateChanged: STATE_READY")

                // A player missing from playerHolders has been returned to the pool by
                // releasePlayer, so its callbacks are ignored.
                val holder = manager.playerHolders[player] ?: return
                // The player view has been hidden since addVideo or releasePlayer; it is shown
                // once playback can start.
                holder.videoView?.playerView?.visibility = View.VISIBLE
            }

            /**
             * The player is not able to immediately play from its current position.
             */
            ExoPlayer.STATE_BUFFERING -> {
                LogUtil.i(TAG, "onPlaybackStateChanged: STATE_BUFFERING")

            }

            /**
             * Usually occurs when the resource has finished playing and the playing state is no longer true
             */
            ExoPlayer.STATE_ENDED -> {
                LogUtil.i(TAG, "onPlaybackStateChanged: STATE_ENDED")
            }

            ExoPlayer.STATE_IDLE -> {
                LogUtil.i(TAG, "onPlaybackStateChanged: STATE_IDLE")
            }
        }
    }

    override fun onRenderedFirstFrame() {
        //Called when a frame rendering occurs,
        //which typically occurs when playback begins or a seek is completed.
        val holder = manager.playerHolders[player] ?: return
        // The cover stays up until a frame is actually drawn; releasePlayer shows it again.
        holder.videoView?.coverView?.visibility = View.INVISIBLE

    }

    override fun onPlayerError(error: PlaybackException) {

    }

    companion object {
        private const val TAG = "VideoPlayerManager"
    }
}
