/*
 * Embeds a video player in a FrameLayout: a StyledPlayerView with its built-in controller turned
 * off, plus its own play, volume, seek-bar and progress widgets taken from a view binding. The
 * init block reads styled attributes into fixed flags, wires the click, touch and seek listeners,
 * and creates two timers whose callbacks post messages to main-looper handlers: one built with
 * 500L drives the progress tick, and one built with 3000L toggles the control layers. Nothing
 * plays until setDataSource attaches the player, builds a media source through
 * VideoPreCacheManager's factory and applies the mute and repeat settings. Listeners, timers and
 * public calls all read and write muted, controlsShown, playbackState and isPlayingFlag.
 */
package com.renvovia.business.widget.media

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import c4.g0_2
import c4.h0

import com.google.android.exoplayer2.i0_2
import com.google.android.exoplayer2.s_2
import com.google.android.exoplayer2.t0_2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.util.RepeatModeUtil
import com.renvovia.business.R
import com.renvovia.business.cache.VideoPreCacheManager
import com.renvovia.business.databinding.LayoutVideoViewBinding
import com.renvovia.theme.R as ThemeR

import handler.CallbackHandler

import imageloader.ImageLoader

import imageoptions.ImageRequest
import imageoptions.ImageRequestBuilder
import imageoptions.ImageTransform

import imagesize.ImageSize

import videoplayer.OnPlayingStateChangeListener
import videoplayer.OnRepeatListener
import videoplayer.PlaybackTimer
import videoplayer.ProgressHandler

import kotlin.jvm.JvmOverloads

/**
 * Both the defStyleRes passed to FrameLayout and the one passed to obtainStyledAttributes are
 * DEFAULT_FLAG (0), so values can come only from attrs and defStyleAttr.
 */
class UVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = DEFAULT_FLAG) :
    FrameLayout(context, attrs, defStyleAttr, DEFAULT_FLAG) {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    /**
     * Public so a hosting screen can release it, as VideoPlayerActivity does in onDestroy.
     */
    val player: i0_2
    private val playerView: StyledPlayerView
    /**
     * When no cover attribute is given, init hides this view.
     */
    private val coverView: ImageView?
    private val playButton: ImageButton
    /**
     * The level restored on unmute. It stays 0F until setDataSource reads player.Z, so unmuting
     * before a source is set passes 0F to f0.
     */
    private var volume = 0F
    private val volumeOffIcon: Drawable?
    private val volumeOnIcon: Drawable?
    private val volumeButton: ImageButton
    private val floatingUnmuteButton: ImageButton
    /**
     * The last accepted path. Calling setDataSource again with an equal string returns early, so
     * the player is not reloaded.
     */
    private var dataSourcePath: String? = null
    /**
     * Set to true only at the end of setDataSource, after the media source and repeat mode are
     * applied.
     */
    internal var dataSourceSet = false

    /**
     * Starts as muteOnStart and is flipped by the volume and floating unmute buttons.
     * updateVolumeState turns it into a player volume and an icon.
     */
    private var muted = false
    private var lastTapTarget = 0

    /**
     * 是否播放中（已经播放了，非播放结束或尚未播放等状态判断是否正在播放）
     * 结束的播放用 playbackState 判断
     */
    private var isPlayingFlag = false
    /**
     * Mirrors the last argument to setControlsVisible, and setDataSource clears it directly. The
     * touch listener, the progress tick and updateVolumeState all branch on it.
     */
    private var controlsShown: Boolean = false
    private val binding: LayoutVideoViewBinding
    var autoPlay = false
    private val openInNewPage: Boolean
    private val tapControl: Boolean

    var forbidTouchPlay: Boolean = false
    private var playbackState: PlaybackState = PlaybackState.IDLE
    private var muteOnStart: Boolean = false
    private var showImmersiveProgressBar: Boolean = false
    /**
     * Passed unchanged to player.Z at the end of setDataSource.
     */
    private var repeatMode: Int = 2
    private var showController: Boolean = false
    /**
     * Stays null unless the controller or the immersive progress bar is enabled, because only
     * those widgets use the ticks.
     */
    internal var showProgressTimer: PlaybackTimer? = null
    /**
     * When true, setControlsVisible(true) hides the play button only while player.h() is true.
     */
    private val pinnedPlayButton: Boolean
    private var showBuffering: Boolean = false
    internal val hideControlsTimer: PlaybackTimer

    enum class PlaybackState {
        IDLE, BUFFERING, READY, ENDED
    }

    init {
        // Any message on this handler runs setControlsVisible(true) on the main thread, whatever
        // its what value.
        val hideControlsHandler = CallbackHandler(Looper.getMainLooper()) {
            setControlsVisible(true)
        }
        hideControlsTimer = PlaybackTimer(3000L, { hideControlsHandler.sendEmptyMessage(0) }, 1)
        // Every attribute read below must come before a.recycle().
        val a = context.obtainStyledAttributes(attrs, R.styleable.UVideoView, defStyleAttr, DEFAULT_FLAG)

        val openInNewPage = a.getBoolean(R.styleable.UVideoView_openInNewPage, false)
        this.openInNewPage = openInNewPage
        autoPlay = a.getBoolean(R.styleable.UVideoView_autoPlay, false)
        val cover = a.getDrawable(R.styleable.UVideoView_cover)
        muteOnStart = a.getBoolean(R.styleable.UVideoView_muteOnStart, false)
        showImmersiveProgressBar = a.getBoolean(R.styleable.UVideoView_showImmersiveProgressBar, false)
        repeatMode = a.getInt(R.styleable.UVideoView_repeatMode, 2)
        // Forced to false whenever openInNewPage is set, so the defaults of pinnedPlayButton,
        // showController and showFloatingUnmuteButton that derive from it follow as well.
        tapControl = a.getBoolean(R.styleable.UVideoView_tapControl, false) && !openInNewPage

        pinnedPlayButton = a.getBoolean(R.styleable.UVideoView_pinnedPlayButton, tapControl)
        val playButtonSrc =
            a.getDrawable(R.styleable.UVideoView_playButtonSrc) ?: ContextCompat.getDrawable(context, R.drawable.video_play)

        val pauseButtonSrc =
            a.getDrawable(R.styleable.UVideoView_pauseButtonSrc) ?: ContextCompat.getDrawable(context, R.drawable.video_pause)

        val progressDrawable =
            a.getDrawable(R.styleable.UVideoView_progressDrawable) ?: ContextCompat.getDrawable(context, R.drawable.drawable_video_progress_bar)
        val immersiveProgressDrawable =
            a.getDrawable(R.styleable.UVideoView_immersiveProgressDrawable)
                ?: ContextCompat.getDrawable(
                    context, R.drawable.drawable_immersive_progress_bar
                )

        val thumbSrc = a.getDrawable(R.styleable.UVideoView_thumbSrc) ?: ContextCompat.getDrawable(context, R.drawable.video_handler_thumb)
        val controllerBackgroundColor = a.getColor(R.styleable.UVideoView_controllerBackground, 0)
        // The same attribute is read as both a colour and a drawable; the drawable wins when both
        // resolve, as applied further down.
        val controllerBackground = a.getDrawable(R.styleable.UVideoView_controllerBackground)
        val resizeMode = a.getInt(R.styleable.UVideoView_resizeMode, 0) ?: 0
        showController = a.getBoolean(R.styleable.UVideoView_showController, !tapControl)
        showBuffering = a.getBoolean(R.styleable.UVideoView_showBuffering, false)
        val showFloatingUnmuteButton = a.getBoolean(R.styleable.UVideoView_showFloatingUnmuteButton, !tapControl)

        volumeOffIcon = a.getDrawable(R.styleable.UVideoView_icon_volume_off) ?: ContextCompat.getDrawable(context, R.drawable.video_volume_off)
        volumeOnIcon = a.getDrawable(R.styleable.UVideoView_icon_volume_on) ?: ContextCompat.getDrawable(context, R.drawable.video_volume_on)

        // These defaults are raw pixels (12 px), because getDimensionPixelSize returns its default
        // unchanged.
        val progressTextSize = a.getDimensionPixelSize(R.styleable.UVideoView_progress_text_size, 12)
        val progressTextColor =
            a.getColor(R.styleable.UVideoView_progress_text_color, ContextCompat.getColor(context, ThemeR.color.thm_primary_text_color))
        val durationTextSize = a.getDimensionPixelSize(R.styleable.UVideoView_duration_text_size, 12)
        val durationTextColor =
            a.getColor(R.styleable.UVideoView_duration_text_color, ContextCompat.getColor(context, ThemeR.color.thm_primary_text_color))
        a.recycle()
        // Inflated without attaching, then added explicitly, so the binding root is this view's
        // only child.
        binding = LayoutVideoViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        player = s_2(context).a()
        playerView = binding.player
        playerView.useController = false
        playerView.resizeMode = resizeMode
        coverView = binding.ivCover
        if (cover != null) {
            coverView?.setImageDrawable(cover)
        } else {
            coverView?.isVisible = false
        }
        val pbProgressImmersive = binding.pbProgressImmersive.apply { isVisible = showImmersiveProgressBar }
        binding.llControlBar.isVisible = showController
        floatingUnmuteButton = binding.ibFloatingUnmute.apply {
            isVisible = showFloatingUnmuteButton
            setOnClickListener {
                muted = false
                it.isVisible = false
                updateVolumeState()
            }
        }

        volumeButton = binding.ibVolume.apply {
            setOnClickListener {
                muted = !muted
                updateVolumeState()
            }
        }
        // Only the flag is set here; the player volume is applied later, when setDataSource calls
        // updateVolumeState.
        muted = muteOnStart
        binding.tavBuffering.isVisible = showBuffering

        playButton = binding.ibPlay.apply {
            setImageDrawable(playButtonSrc)
            // In open-in-new-page mode only the play button stays visible, and playerView itself
            // is hidden.
            if (openInNewPage) {
                isVisible = true
                floatingUnmuteButton.isVisible = false
                binding.llControlBar.isVisible = false
                binding.pbProgressImmersive.isVisible = false
                playerView.isVisible = false
            } else if (showBuffering) {
                isVisible = false
            }
        }

        binding.sbProgress.apply {
            this.progressDrawable = progressDrawable
        }
        binding.pbProgressImmersive.apply {
            this.progressDrawable = immersiveProgressDrawable
        }
        binding.sbProgress.thumb = thumbSrc
        if (controllerBackground != null) {
            binding.llControlBar.background = controllerBackground
        } else if (controllerBackgroundColor > 0) {
            binding.llControlBar.setBackgroundColor(controllerBackgroundColor)
        }
        binding.tvPosition.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize.toFloat())
            setTextColor(progressTextColor)
        }
        binding.tvDuration.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, durationTextSize.toFloat())
            setTextColor(durationTextColor)
        }

        // If player.h() is true, the tap calls player.i(); otherwise it goes through replay, which
        // first seeks back when the state is ENDED.
        playButton.setOnClickListener {
            if (player.h()) {
                player.i()
            } else {
                replay()
            }
        }
        val progressHandler = createProgressHandler()
        if (showController || showImmersiveProgressBar) {
            showProgressTimer = PlaybackTimer(500L, { progressHandler.sendEmptyMessage(100) }, 0)
        }
        // Receives both the pause and the play drawables.
        player.l.a(VideoPlayerListener(this, pauseButtonSrc, playButtonSrc))
        // The enum follows the player's states in order, STATE_IDLE (1) to STATE_ENDED (4).
        player.l.a(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                playbackState = PlaybackState.values()[state - Player.STATE_IDLE]
            }
        })
        // With tapControl set, touches pass straight through. Otherwise each ACTION_DOWN toggles
        // the control layers, and the hide timer runs only when the tap calls
        // setControlsVisible(false) while player.h() is true. The call to super refers to
        // FrameLayout's onTouchEvent for this view, not the override below.
        val playerTouchListener = View.OnTouchListener { _, event ->
            return@OnTouchListener if (tapControl) {
                super.onTouchEvent(event)
            } else {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (controlsShown) {
                        setControlsVisible(false)
                        if (player.h()) {
                            hideControlsTimer.start()
                        }
                    } else {
                        setControlsVisible(true)
                        hideControlsTimer.stop()
                    }
                }
                super.onTouchEvent(event)
            }
        }
        playerView.setOnTouchListener(playerTouchListener)
        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

                // The drop position, including the very start, becomes the seek target.
                if (seekBar != null) {
                    player.m(5, seekBar.progress.toLong())
                    // After a drag ends while player.h() is true, the pending toggle from
                    // hideControlsTimer is cancelled.
                    if (player.h()) {
                        hideControlsTimer.stop()
                    }
                }
            }
        })
    }

    /**
     * true hides the control bar, shows the immersive bar if it is enabled and shows the floating
     * unmute button if muted. false shows the play button and, if enabled, the control bar, and
     * hides the unmute button and the immersive bar.
     */
    private fun setControlsVisible(isShow: Boolean) {
        controlsShown = isShow
        val unmuteButton = floatingUnmuteButton
        val playButton = playButton
        binding.apply {
            if (isShow) {
                // Example: with pinnedPlayButton set and player.h() false, the play button keeps
                // whatever visibility it already had.
                if (pinnedPlayButton) {
                    if (player.h()) {
                        playButton.isVisible = false
                    }
                } else {
                    playButton.isVisible = false
                }

                if (muted) {
                    unmuteButton.isVisible = true
                }
                llControlBar.isVisible = false
                if (showImmersiveProgressBar) {
                    pbProgressImmersive.isVisible = true
                }

            } else {
                playButton.isVisible = true
                unmuteButton.isVisible = false
                if (showController) {
                    llControlBar.isVisible = true
                }
                pbProgressImmersive.isVisible = false
            }
        }
    }

    /**
     * Handles the timer's message 100 and messages 1 and 2, which clear and set isPlayingFlag.
     */
    private fun createProgressHandler() =
        ProgressHandler(Looper.getMainLooper(), player, Handler.Callback {
            // Ignores every message once the host Activity is destroyed, so views are not touched
            // after teardown.
            if (context is Activity && (context as Activity).isDestroyed) {
                return@Callback true
            }
            when (it.what) {
                100 -> {
                    // Progress ticks are skipped until a message 2 has set isPlayingFlag.
                    if (isPlayingFlag.not()) return@Callback true
                    if (showController.not() && !showImmersiveProgressBar) return@Callback true
                    // Example: with controls hidden, the immersive bar on, player.h() false and
                    // pinnedPlayButton false, nothing changes; with controlsShown true, the play
                    // button becomes visible.
                    if (controlsShown || !showImmersiveProgressBar) {
                        binding.ibPlay.isVisible = !player.h() && pinnedPlayButton.not()
                    }
                }
                1 -> {
                    isPlayingFlag = false
                }
                2 -> {
                    isPlayingFlag = true
                }
            }
            return@Callback true
        })

    /**
     * Shared by the play button, the view's own tap handler and the seek path: it always ends by
     * calling Y(true).
     */
    internal fun replay() {
        // Restart from the beginning once playback has ended
        if (playbackState == PlaybackState.ENDED && player != null) {
            player.m(5, 0L)
        }
        player?.Y(true)
    }

    private fun mute() {
        muted = true
        updateVolumeState()
    }

    /**
     * When muted, f0 gets 0F; otherwise it gets the saved volume. The floating unmute button is
     * shown only if muted while controlsShown is true, and is always hidden on unmute.
     */
    private fun updateVolumeState() {
        val unmuteButton = floatingUnmuteButton
        val volumeButton = volumeButton

        if (muted) {
            player?.f0(0F)
            volumeButton.setImageDrawable(volumeOffIcon)
            if (controlsShown) {
                unmuteButton.isVisible = true
            }
        } else {
            player?.f0(volume)
            volumeButton.setImageDrawable(volumeOnIcon)
            unmuteButton.isVisible = false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-applies autoPlay each time the view is attached, so a re-attached autoplay view
        // starts again.
        playWhenReady = autoPlay
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleared before the conditional player.i(), so a later re-attach decides afresh from
        // autoPlay.
        playWhenReady = false
        if (player.h()) {
            player.i()
        }
    }

    override fun onInterceptHoverEvent(event: MotionEvent?): Boolean {
        // With tapControl, hover events are always intercepted here instead of reaching the
        // children.
        return tapControl || super.onInterceptHoverEvent(event)
    }

    /**
     * Always returns true, including for a null event, so this view keeps receiving the whole
     * gesture. Only ACTION_UP toggles playback, and only when forbidTouchPlay is false.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            if (!forbidTouchPlay) {
                if (player.h()) {
                    player.i()
                } else {
                    replay()
                }
            }
        }
        return true
    }

    @JvmOverloads
    fun setCoverImage(url: String) {
        val imageLoader = ImageLoader.getInstance()
        val builder = ImageRequestBuilder()
        builder.url = url
        val view = coverView
        // The same coverView is set as the target and passed to load, so a null cover view goes to
        // both.
        builder.target = view
        builder.size = ImageSize(Int.MIN_VALUE, Int.MIN_VALUE, 12)
        builder.placeholder = wendu.dsbridge.a.a()
        builder.transform = ImageTransform(0, 2)
        builder.listener = null
        imageLoader.load(view, ImageRequest(builder))
    }

    /**
     * Returns without changes for a null or empty path, or for the same path as before. Otherwise
     * the order matters: the player is attached, the UI state is set, volume is captured before
     * updateVolumeState, and the media is then loaded and configured.
     */
    fun setDataSource(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        if (dataSourcePath == path) {
            return
        }
        dataSourcePath = path
        if (TextUtils.isEmpty(path)) {
            return
        }
        val player = player
        player.Y(autoPlay)
        playerView.player = player
        playerView.controllerAutoShow = true
        playerView.setRepeatToggleModes(RepeatModeUtil.REPEAT_TOGGLE_MODE_NONE)
        // With autoPlay, the immersive layer is used. Otherwise, unless openInNewPage is set, the
        // floating unmute button is shown and the control bar is hidden without calling
        // setControlsVisible.
        if (autoPlay) {
            setControlsVisible(true)
        } else if (!openInNewPage) {
            controlsShown = false
            floatingUnmuteButton.isVisible = true
            binding.llControlBar.isVisible = false
            if (showImmersiveProgressBar) {
                binding.pbProgressImmersive.isVisible = true
            }

        }
        player.m0()
        // The stored volume is re-read only when not muted or still 0F, so a view that is already
        // muted keeps its earlier non-zero level for unmuting.
        if (!muted || volume == 0F) {
            volume = player.Z
        }
        updateVolumeState()
        // The media source is built by the g0_2 wrapper around the pre-cache data source factory,
        // from a t0_2 builder whose b field holds the parsed path.
        val dataSourceFactory = g0_2(VideoPreCacheManager.dataSourceFactory.value)
        val mediaItemBuilder = t0_2()
        mediaItemBuilder.b = Uri.parse(dataSourcePath!!)
        val mediaSource: h0 = dataSourceFactory.a(mediaItemBuilder.a())
        player?.W(mediaSource)
        player?.Q()
        player?.Z(repeatMode)
        dataSourceSet = true
        // Applied after the source is loaded, so updateVolumeState passes 0F regardless of the
        // volume just read.
        if (muteOnStart) {
            mute()
        }
    }

    fun setOnPlaybackStateChangeListener(listener: OnPlaybackStateChangeListener) {
        // The listener is not retained.
    }

    fun setOnPlayingStateChangeListener(listener: OnPlayingStateChangeListener) {
        // The listener is not retained.
    }

    fun setOnRepeatListener(listener: OnRepeatListener) {
        // The listener is not retained.
    }

    /**
     * Reads come from player.H and writes go to player.Y; the read falls back to false.
     */
    var playWhenReady: Boolean
        get() = (player?.H() ?: false)
        set(value) {
            player?.Y(value)
        }

}
