/*
 * A FrameLayout that plays one looping video through an ExoPlayer shown in a PlayerView, with a
 * cover image, a play button and a progress bar from its inflated layout. setDataSource prepares a
 * progressive source read through the cached data source factory. Afterwards play, pause and taps
 * on the view toggle playback. VideoPlayerListener, registered in init, feeds player events back
 * into this view's fields and its ProgressDelayController. Watch events are reported on pause and
 * on each automatic loop, measured from startTime. Attaching to a window applies autoPlay;
 * detaching stops playback and releases the player once the host activity is destroyed.
 */
package com.renvovia.business.widget.media

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.media3.common.e0_2
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.coupon.ui.ClickDispatcher
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import com.renvovia.business.R
import com.renvovia.business.cache.VideoPreCacheManager
import com.renvovia.business.util.VideoHostUtils
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.ThemeHolder
import androidx.media3.extractor.DefaultExtractorsFactory

class SimpleVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    companion object {
        const val NO_OFFSET: Int = 0
    }

    val player: ExoPlayer
    val playerView: PlayerView
    val playButton: ImageButton
    val progressBar: ProgressBar

    /**
     * Shared with VideoPlayerListener, which posts and cancels its progressRunnable; stop() clears
     * its flags so the next start posts afresh.
     */
    val progressDelayController = ProgressDelayController(DispatchRunnable(this, 6))

    /**
     * Starts at IDLE; play() rewinds to the start of the item when this is ENDED.
     */
    var playbackState: PlaybackState = PlaybackState.IDLE
    var onPlaybackStateChangeListener: FocusChangeListener? = null

    var zoomPage: Boolean = false
    var enableDetailVideoEvent: Boolean = true // 是否上报相关事件
    /**
     * goodsId and colorId are reported as skuId and skcId; startTime is the player position in
     * milliseconds where the current watch segment began.
     */
    var goodsId = 0
    var colorId = 0
    var startTime = 0L

    var coverImageView: ImageView? = null
    private var dataSource: String? = null
    var autoPlay: Boolean = false
    var muted: Boolean = false
    var paused: Boolean = true
    /**
     * Applied after every prepare, so the single media item loops.
     */
    private val repeatMode = Player.REPEAT_MODE_ALL
    var muteOnStart: Boolean = false


    /**
     * All values are sent as strings. Example: startTime 2000, endTime 7000 and duration 7000 give
     * watchTime "5000" and isFinished "true"; endTime 6000 would give "4000" and "false".
     */
    fun reportWatchEvent(endTime: Long, duration: Long) {
        if (!enableDetailVideoEvent) return

        NBManager.getInstance().dispatchEvent(
            PageManager.pager, NbEventBean(
                eventType = "callback",
                extend = mapOf<String, Any?>("eventCategory" to "video", "eventTypeDetail" to "detail:video:watch", "skuId" to goodsId.toString()) + mapOf(
                    "skcId" to colorId.toString(),
                    "startTime" to startTime.toString(),
                    "endTime" to endTime.toString(),
                    "watchTime" to (endTime - startTime).toString(),
                    "isFinished" to (endTime == duration).toString(),
                    "videoLength" to duration.toString(),
                    "isZoomPage" to (zoomPage).toString(),
                ),
                code = "app-1107036c"
            )
        )
    }

    /**
     * 实例化根布局view
     */
    init {
        // Inflated with attachToRoot = true, so the layout's views become children of this view
        // and the findViewById lookups below can reach them.
        LayoutInflater.from(context).inflate(R.layout.business_new_video_view, this, true)
        val videoView = findViewById<UucVideoView>(R.id.player_video_view)
        playerView = videoView.styledPlayerView.apply {
            visibility = View.VISIBLE
        }
        coverImageView = videoView.coverImageView
        coverImageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        playButton = findViewById(R.id.ib_play)
        progressBar = findViewById(R.id.player_progress_bar)

        // 初始化播放器
        player = ExoPlayer.Builder(context).build()
        // The built-in controller is off; the play button and onTouchEvent drive playback instead.
        playerView.setUseController(false)
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
        playButton.setOnClickListener(ClickDispatcher(this, 19))

        // VideoPlayerListener receives every player event for the whole life of the player.
        player.addListener(VideoPlayerListener(this))
    }

    var playWhenReady: Boolean
        get() = player != null && player.playWhenReady
        set(value) {
            player?.setPlayWhenReady(value)
        }

    val isPlaying: Boolean
        get() = player != null && player.isPlaying

    // ------------------------ Lifecycle Methods ------------------------

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Playback restarts on re-attach only when autoPlay is set.
        playWhenReady = autoPlay
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playWhenReady = false
        player?.let {
            if (it.isPlaying) {
                it.setPlayWhenReady(false)
            }
        }
        // Detached as its screen is destroyed, the view is never attached again: its player goes.
        if ((context as? Activity)?.isDestroyed == true) player.release()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_UP toggles playback. Returning true for every event keeps the gesture in
        // this view, which is needed to receive the UP after the DOWN.
        if (event?.action == MotionEvent.ACTION_UP && player != null) {
            if (player.isPlaying) {
                pause()
            } else {
                play()
            }
        }
        return true
    }

    // -----------------------  Playback Control Methods -------------------
    fun play() {
        // After the end, play restarts from position 0 of the current item rather than from the
        // end.
        if (playbackState == PlaybackState.ENDED) {
            player?.seekTo(player.currentMediaItemIndex, 0L)
        }
        // Recorded before playback resumes, so the next pause reports the time watched from this
        // point.
        startTime = player.currentPosition
        player?.setPlayWhenReady(true)
        paused = false
    }

    fun pause() {
        player?.setPlayWhenReady(false)
        paused = true
        // Example: pausing at 9000 ms after playing from 3000 ms reports a watchTime of 6000.
        reportWatchEvent(player.currentPosition, player.duration)
    }

    /**
     * Removing any pending progressRunnable and clearing scheduled lets VideoPlayerListener post
     * it again when playback next starts.
     */
    fun stop() {
        player?.stop()
        paused = false
        progressDelayController.scheduled = false
        progressDelayController.cancelled = false
        progressDelayController.handler.removeCallbacks(progressDelayController.progressRunnable)
    }

    fun setDataSource(dataSource: String?) {
        // Null, empty or unchanged sources return early, so setting the same URL again does not
        // restart playback.
        if (TextUtils.isEmpty(dataSource)) return
        if (this.dataSource == dataSource) return
        this.dataSource = dataSource
        if (dataSource.isNullOrEmpty()) return

        with(player) {
            // playWhenReady is set before prepare, so an autoPlay view starts as soon as the
            // source is ready.
            this?.setPlayWhenReady(autoPlay)
        }

        playerView.setPlayer(player)
        playerView.setControllerAutoShow(true)
        // Stops the previous source before the new one replaces it.
        player.stop()
        val pre = player.volume
        // When not muted, the current volume is applied again unchanged.
        if (muted) {
            player?.setVolume(0f)
        } else {
            player?.setVolume(pre)
        }

        // Throws ClassCastException if the cached factory is not a DataSource.Factory.
        val cacheFactory = VideoPreCacheManager.detailCacheDataSource.value
        val extractorFactory = DefaultExtractorsFactory()
        val loadPolicy = DefaultLoadErrorHandlingPolicy()

        // The checks above guarantee a non-empty dataSource here, so the non-null assertion holds.
        val videoUrl = VideoHostUtils.resolveHostUrl(this@SimpleVideoView.dataSource!!)

        val mediaItem = videoUrl.run {
            MediaItem.fromUri(this)
        }
        // Throws IllegalStateException before any source is built when mediaItem has no local configuration.
        checkNotNull(mediaItem.localConfiguration)
        // The source reads through the cache factory with the default extractors and default
        // load-error policy.
        val mediaSource = ProgressiveMediaSource.Factory(cacheFactory as DataSource.Factory, extractorFactory)
            .setLoadErrorHandlingPolicy(loadPolicy)
            .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
            .createMediaSource(mediaItem)

        // The order matters: set the source, then prepare, then set the repeat mode.
        player?.setMediaSource(mediaSource)
        player?.prepare()
        player?.setRepeatMode(repeatMode)
        // muteOnStart overrides the volume chosen above and marks the view as muted.
        if (muteOnStart) {
            muted = true
            player.setVolume(0f)
        }
    }

    @JvmOverloads
    fun setCoverImage(url: String) {
        // Passes no listener, so no load progress is reported.
        loadCoverImage(url, null)
    }

    fun loadCoverImage(url: String, listener: GlideLoadListener?) {
        MultiDelegate.getInstance().load(
            context,
            ImageRequest(GlideLoadParams().apply {
                this.url = url
                imageView = coverImageView
                // Load at the original size
                this.format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
                transformation = ThemeHolder.brandTheme.analytics.transformation()
                transition = GravityConfig(0, 2)
                progressListener = listener
            })
        )
    }

    // --------------------------- Other Methods ---------------------------

    fun setProgressBottomMargin(bottomMargin: Int) {
        // Throws ClassCastException if the progress bar's layout params are not margin params;
        // requestLayout applies the new margin.
        val params = progressBar.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = bottomMargin
        requestLayout()
    }

    // ----------------------- Enum --------------------------
    enum class PlaybackState {
        /**
         * Among the shown listener callbacks, only READY is assigned to the view's playbackState
         * field.
         */
        IDLE,
        BUFFERING,
        READY,
        ENDED
    }
}
