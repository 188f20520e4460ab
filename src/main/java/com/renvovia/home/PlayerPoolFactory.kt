package com.renvovia.home

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.p_2

/**
 * Builds one pooled player. Each player gets its own VideoPlayerListener registered before it is
 * returned.
 */
internal class PlayerPoolFactory(
    private val owner: VideoPlayerManagerImpl
) : () -> ExoPlayer {
    override fun invoke(): ExoPlayer {
        val newPlayer: ExoPlayer = p_2(owner.context).a()
        newPlayer.i0(0f)
        newPlayer.e0(2)
        val listener = com.renvovia.home.VideoPlayerListener(newPlayer)
        newPlayer.n.a(listener)
        return newPlayer
    }
}
