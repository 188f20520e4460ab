package com.renvovia.business.widget.media

/**
 * Told when a video view's playback state changes (ready, ended).
 */
fun interface FocusChangeListener {
    fun onStateChanged(state: SimpleVideoView.PlaybackState)
}
