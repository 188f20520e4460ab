package com.renvovia.home

import androidx.media3.exoplayer.ExoPlayer

/**
 * Builds one pooled player. Each player gets its own VideoPlayerListener registered before it is
 * returned.
 */
internal class PlayerPoolFactory(
    private val owner: VideoPlayerManagerImpl
) : () -> ExoPlayer {
    override fun invoke(): ExoPlayer {
        val newPlayer: ExoPlayer = ExoPlayer.Builder(owner.context).build()
        newPlayer.i0(0f)
        newPlayer.e0(2)
        val listener = com.renvovia.home.VideoPlayerListener(owner, newPlayer)
        newPlayer.n.a(listener)
        return newPlayer
    }
}
