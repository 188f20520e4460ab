/*
 * Supplies ExoPlayer instances as a no-argument function. Each call builds a new player that is
 * muted, repeats all items and reports to a VideoPlayerListener bound to the owning manager.
 */
package com.renvovia.home

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerPoolFactory(
    private val owner: VideoPlayerManagerImpl
) : () -> ExoPlayer {
    override fun invoke(): ExoPlayer {
        val newPlayer: ExoPlayer = ExoPlayer.Builder(owner.context).build()
        newPlayer.volume = 0f
        newPlayer.repeatMode = Player.REPEAT_MODE_ALL
        val listener = com.renvovia.home.VideoPlayerListener(owner, newPlayer)
        newPlayer.addListener(listener)
        return newPlayer
    }
}
