/*
 * Lends a fixed-size pool of ExoPlayer instances to registered UucVideoView items in a scrolling
 * list. addVideo registers each view with its URL and adds a VideoAttachListener, so attaching a
 * view to the window borrows a player through attachPlayer and detaching returns it through
 * releasePlayer. videoHolders maps views to holders, playerHolders maps lent players back to
 * holders for VideoPlayerListener, and holderQueue keeps the holders in registration order.
 * Scrolling posts a debounced visibility check, and clear releases every player that was created
 * and forgets all views.
 */
package com.renvovia.home

import android.content.Context
import android.os.Handler
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2
import com.google.common.collect.ImmutableList
import com.bumptech.glide.load.engine.n_2
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView
import com.renvovia.business.cache.VideoPreCacheManager
import com.renvovia.business.util.VideoHostUtils
import app.device.EnvManager
import java.util.LinkedList
import video.VideoPlayerManager

class VideoPlayerManagerImpl(
    val context: Context,
    val contentView: ParentNestedRecyclerView,
    val poolSize: Int,
    private val alwaysPlay: Boolean,
) : VideoPlayerManager {

    private val videoHolders = LinkedHashMap<UucVideoView, VideoHolder>()

    /**
     * An entry exists only while a player is lent out, and VideoPlayerListener reads it to find
     * which view to reveal.
     */
    val playerHolders = LinkedHashMap<ExoPlayer, VideoHolder>()

    /**
     * Holds the same holders as videoHolders, in order; clear and releaseAll walk it.
     */
    val holderQueue = LinkedList<VideoHolder>()

    /**
     * Its factory lambda builds an ExoPlayer with its own VideoPlayerListener, and attachPlayer
     * invokes it only when it reaches a slot that is still null.
     */
    private val playerPool = n_2(poolSize) {
        ExoPlayer.Builder(context).build().also { player ->
            player.addListener(VideoPlayerListener(this, player as ExoPlayer))
        }
    }

    private val visibilityCheck = VisibilityCheckTask(this)

    //add scroll listener for parent recycler view
    val scrollListener = VideoScrollListener(this)

    //Initialize the attach listener for the parent recycler view
    override fun attach(recyclerView: RecyclerView) {
        // Stored under video_attach_tag so detach can look it up and remove it.
        val attachListener = ScrollListenerAttachListener(recyclerView, this)
        recyclerView.setTag(R.id.video_attach_tag, attachListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun detach(recyclerView: RecyclerView) {
        val listener: View.OnAttachStateChangeListener? =
            recyclerView.getTag(R.id.video_attach_tag) as View.OnAttachStateChangeListener?
        listener?.let { recyclerView.removeOnAttachStateChangeListener(it) }
        recyclerView.removeOnScrollListener(scrollListener)
    }


    //clear all cache
    override fun clear() {
        // Each view's attach listener is removed first, so later window changes cannot borrow from
        // the pool while it is being emptied.
        for (holder in holderQueue) {
            val view = holder.videoView
            (view.getTag(R.id.video_attach_tag) as View.OnAttachStateChangeListener?)?.let {
                view.removeOnAttachStateChangeListener(it)
            }
            view.player = null
        }
        videoHolders.clear()
        playerHolders.clear()
        holderQueue.clear()
        // Empty the pool and release every player it held
        playerPool.a = 0
        // Slots are nulled before release, so the pool keeps no reference to a released player,
        // and slots that were never filled are skipped by the safe call.
        val players = ArrayList<Any?>()
        val pool = playerPool.c
        for (index in pool.indices) {
            players.add(pool[index])
            pool[index] = null
        }
        for (player in players) {
            (player as ExoPlayer?)?.release()
        }
    }

    override fun releaseAll() {
        for (holder in holderQueue) {
            val videoView = holder.videoView
            releasePlayer(videoView)
        }
    }

    //add player helper
    override fun addVideo(uucVideoView: UucVideoView, videoUrl: String) {
        // Re-adding a known view first runs removeVideo, so the view never has two holders or two
        // attach listeners.
        if (videoHolders.containsKey(uucVideoView)) {
            removeVideo(uucVideoView)
        }

        val holder = VideoHolder(uucVideoView, videoUrl)
        videoHolders[uucVideoView] = holder
        holderQueue.add(holder)
        // The cover stays shown until VideoPlayerListener sees STATE_READY and then the first
        // rendered frame.
        uucVideoView.coverView.visibility = View.VISIBLE
        uucVideoView.playerView.visibility = View.INVISIBLE
        // recyclerView adapter attach
        val attachListener: View.OnAttachStateChangeListener =
            VideoAttachListener(this)
        uucVideoView.setTag(R.id.video_attach_tag, attachListener)
        uucVideoView.addOnAttachStateChangeListener(attachListener)
        uucVideoView.playerView.apply {
            useController = false
            controllerAutoShow = false
        }
        attachPlayer(uucVideoView)
    }

    override fun scheduleCheck() {
        // Removing the pending task before posting collapses scroll events into one run of
        // visibilityCheck, 60 ms after the last event.
        val main: Handler = EnvManager.mainHandler
        //VisibilityCheckTask
        main.removeCallbacks(visibilityCheck)
        main.postDelayed(visibilityCheck, 60)
    }

    override fun removeVideo(uucVideoView: UucVideoView) {
        releasePlayer(uucVideoView)
        val attachListener = uucVideoView.getTag(R.id.video_attach_tag) as View.OnAttachStateChangeListener?
        attachListener?.let { uucVideoView.removeOnAttachStateChangeListener(it) }
        val videoView = videoHolders.remove(uucVideoView)
        videoView?.let { holderQueue.remove(it) }
    }

    /**
     * For an unknown view, or one without a player, the null checks skip every step.
     */
    fun releasePlayer(view: UucVideoView?) {
        val holder = videoHolders[view]

        // First, unbind the player from the view
        holder?.videoView?.player = null
        // Second, show the cover
        holder?.videoView?.coverView?.visibility = View.VISIBLE
        // Third, hide the player view
        holder?.videoView?.playerView?.visibility = View.INVISIBLE

        // The player is stopped and taken off its surface before another view can reuse it.
        holder?.player?.let { player ->
            player.apply {
                stop()
                setVideoSurface(null)
            }

            // Return the player to the pool by swapping it behind the last acquired slot
            val acquired = playerPool.a
            val pool = playerPool.c
            // Only slots 0 until playerPool.a are searched, and check throws IllegalStateException
            // if the player is not among them.
            var index = -1
            for (i in 0 until acquired) {
                if (pool[i] == player) {
                    index = i
                    break
                }
            }
            check(index >= 0) { "not in the pool!" }
            // Example: pool size 3, all lent, player found at index 0; playerPool.a drops to 2 and
            // slots 0 and 2 swap, so a lent player fills slot 0 and the returned one waits in slot
            // 2, the next slot attachPlayer hands out.
            val last = playerPool.a - 1
            playerPool.a = last
            val released = pool[index]
            pool[index] = pool[last]
            pool[last] = released

            playerHolders.remove(player)
        }

        holder?.player = null
        holder?.ready = false
    }

    fun attachPlayer(view: UucVideoView?) {
        val holder = videoHolders[view] ?: return

        // A holder that already has a prepared player is left alone, so repeated attaches do not
        // reload the media.
        if (holder.player != null && holder.ready) {
            return
        }

        var player: ExoPlayer? = null

        // A player is borrowed only when alwaysPlay is set or b0_2.p(context) returns true; if
        // every slot is lent, player stays null and the view keeps its cover.
        if (alwaysPlay || b0_2.p(context)) {
            // Take the next free player from the pool, creating it on first use
            val pool = playerPool.c
            if (playerPool.a < pool.size) {
                if (pool[playerPool.a] == null) {
                    pool[playerPool.a] = (playerPool.b as Function0<*>).invoke()
                }
                player = pool[playerPool.a++] as ExoPlayer?
            }
        }

        // This lets VideoPlayerListener map the player's callbacks to this holder.
        player?.let { playerHolders[it] = holder }

        holder.player = player

        player?.apply {
            holder.videoView.player = holder.player
            val url = VideoHostUtils.resolveHostUrl(holder.videoUrl)
            val mediaItem = MediaItem.fromUri(url)
            val dataSourceFactory = VideoPreCacheManager.dataSourceFactory.value as DataSource.Factory
            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                .createMediaSource(mediaItem)
            this.apply {
                setMediaSource(mediaSource)
                // Because playWhenReady is set before prepare, playback starts on its own once
                // enough is buffered.
                playWhenReady = true
                prepare()
            }
            // Later attachPlayer calls return early until releasePlayer clears this flag.
            holder.ready = true
        }
    }
}
