/*
 * Shows a launch splash (a downloaded image, video or Lottie animation, or a bundled fallback
 * animation) and then routes to the push guide or the home screen. createContentView builds a
 * frame with a hidden video view and a hidden animation view, and starts font loading and layout
 * preloading. initLaunchState then shows one of these views and may move the inherited deadline.
 * showPushGuide and openHomePage store launchUrl and launchType and re-post themselves every 200
 * ms until the clock passes deadline and startupDone is true; only then do they set the themes,
 * route and finish. The splash end listeners call openHomePage, so leaving the splash still waits
 * for that same gate.
 */
package com.renvovia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink
import com.airbnb.lottie.LottieAnimationView
import com.renvovia.android.infrastructure.component.biz.launcher.LauncherManager
import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.cache.VideoPreCacheManager
import com.renvovia.common.preload.AsyncInflateItem
import com.renvovia.common.preload.AsyncInflateManager
import com.renvovia.common.util.GsonUtils
import com.renvovia.common.util.ThreadPoolManager
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.impl.Router
import app.device.EnvManager
import fonts.FontLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import tracking.LaunchIntentTracker

class NewStyleLauncherActivity : MyLauncherActivity() {

    companion object {
        /**
         * Seconds used for an image resource without showTime; a null showTime gives 5 * 1000L =
         * 5000 ms added to the current elapsed time.
         */
        private const val DEFAULT_VALUE = 5
    }

    private lateinit var contentView: FrameLayout
    private lateinit var videoView: UucVideoView
    /**
     * Read-only access to the same video view instance that createContentView builds.
     */
    val uucVideoView: UucVideoView
        get() = videoView
    private lateinit var animView: LottieAnimationView

    /**
     * Both children start GONE, and initLaunchState makes exactly one of them visible. The video
     * view is added first, so the animation view draws above it in the FrameLayout.
     */
    override fun createContentView(): View {
        contentView = FrameLayout(this)

        // video
        videoView =
            UucVideoView(this, isDynamicResize = true).apply {
                this.visibility = View.GONE
                coverImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                playerView.apply {
                    // ZOOM fills the frame and crops the video to keep its aspect ratio, matching
                    // the CENTER_CROP cover image.
                    setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                    useController = false
                    setControllerAutoShow(false)
                }
            }

        // anim
        animView =
            LottieAnimationView(this).apply {
                this.visibility = View.GONE
                scaleType = ImageView.ScaleType.CENTER_CROP
                // The bundled animation stays loaded for the fallback path; the "lottie" branch
                // replaces it with the downloaded file.
                setAnimation(R.raw.new_brand_launcher_anim)
                // The animation plays a single time, so onAnimationEnd fires once and the end
                // listeners can trigger navigation.
                repeatCount = 0
            }

        // font
        lifecycleScope.async(Dispatchers.IO) {
            FontLoader.load(
                com.renvovia.android.infrastructure.component.ui.R.font.thm_font,
                this@NewStyleLauncherActivity
            )
        }
        // The styled font is loaded only when EnvManager.isSavana() returns false.
        if (!EnvManager.isSavana()) {
            lifecycleScope.async(Dispatchers.IO) {
                FontLoader.load(
                    com.renvovia.android.infrastructure.component.ui.R.font.thm_font_styled,
                    this@NewStyleLauncherActivity
                )
            }
        }
        // Queues asynchronous inflation of both home layouts while the splash is still showing.
        AsyncInflateManager.instance.apply {
            preload(this@NewStyleLauncherActivity, AsyncInflateItem(R.layout.new_brand_home_activity))
            preload(this@NewStyleLauncherActivity, AsyncInflateItem(com.renvovia.android.domain.home.R.layout.fragment_new_home))
        }

        contentView.apply {
            addView(videoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(animView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        return contentView
    }

    /**
     * The splash end listeners receive no url or type, so they read these fields, which hold the
     * values from the latest showPushGuide or openHomePage call.
     */
    var launchUrl: String? = null
    var launchType: String? = null
    var launchHandled = false
    override fun showPushGuide(url: String?, launchType: String) {
        launchUrl = url
        this.launchType = launchType
        ThreadPoolManager.getInstance().submit(BackgroundTasks(this, url))
        // Both checks must pass. Example: if deadline is 6000 and startupDone is true, a call at
        // elapsedRealtime 5900 re-posts itself, and a retry at 6100 routes.
        if (SystemClock.elapsedRealtime() > deadline && startupDone) {
            LaunchIntentTracker.track(intent)
            // The theme ids are set before routing so the routed screen picks up the new-brand
            // themes.
            EnvManager.themeResId = com.renvovia.theme.R.style.ThmNewBrandRenvoviaAppTheme
            EnvManager.translucentThemeResId = com.renvovia.theme.R.style.ThmNewBrandRenvoviaAppTranslucentTheme
            // afterAction finishes this launcher once the route has been forwarded, so Back does
            // not return to the splash.
            Router.with(this)
                .host("app_common")
                .path("push_guide_activity")
                .putString("go_home_url", url)
                .putString("launcher_type", launchType)
                .putString("push_open_taskId", intent.getStringExtra("push_open_taskId"))
                .afterAction {
                    finish()
                }
                .forward()

            // Adjust receives only a non-empty url, parsed with toUri.
            if (!url.isNullOrEmpty()) {
                // Track Adjust
                Adjust.processDeeplink(AdjustDeeplink(url.toUri()), applicationContext)
            }
        } else {
            // not ready yet, try again shortly
            EnvManager.mainHandler.postDelayed({
                // Each retry passes the same url and launchType, and it also submits
                // BackgroundTasks again.
                showPushGuide(url, launchType)
            }, 200)
        }
    }

    /**
     * Works like showPushGuide but routes to feature_home/new_home_activity; the video and
     * animation end listeners call this method.
     */
    override fun openHomePage(url: String?, launchType: String) {
        launchUrl = url
        this.launchType = launchType
        ThreadPoolManager.getInstance().submit(BackgroundTasks(this, url))
        if (SystemClock.elapsedRealtime() > deadline && startupDone) {
            LaunchIntentTracker.track(intent)
            EnvManager.themeResId = com.renvovia.theme.R.style.ThmNewBrandRenvoviaAppTheme
            EnvManager.translucentThemeResId = com.renvovia.theme.R.style.ThmNewBrandRenvoviaAppTranslucentTheme
            Router.with(this)
                .host("feature_home")
                .path("new_home_activity")
                .putString("go_home_url", url)
                .putString("launcher_type", launchType)
                .putString("push_open_taskId", intent.getStringExtra("push_open_taskId"))
                .afterAction {
                    finish()
                }
                .forward()

            if (!url.isNullOrEmpty()) {
                // Track Adjust
                Adjust.processDeeplink(AdjustDeeplink(url.toUri()), applicationContext)
            }
        } else {
            // not ready yet, try again shortly
            EnvManager.mainHandler.postDelayed({
                openHomePage(url, launchType)
            }, 200)
        }
    }

    override fun initLaunchState() {
        // A null resource skips all the branches below and plays the bundled fallback animation.
        val resource = LauncherManager.getInstance().getAvailableLauncher()
        if (resource != null) {
            when (resource.type) {
                "img" -> {
                    videoView.visibility = View.VISIBLE
                    // The image path always sets deadline. For example, showTime 3 gives now +
                    // 3000 ms, and a null showTime gives now + 5000 ms. The cover image is the
                    // content, so it stays visible.
                    deadline = SystemClock.elapsedRealtime() + (resource.showTime ?: DEFAULT_VALUE) * 1000L
                    videoView.coverView.visibility = View.VISIBLE
                    // A null url throws here. A null cache file or path leaves the cover without
                    // an image.
                    LauncherManager.getInstance().getDownloader().getCacheFile(resource.url!!)?.path?.let {
                        setImageFile(videoView.coverImageView, it)
                    }
                }

                "video" -> {
                    videoView.visibility = View.VISIBLE
                    // load image cover
                    resource.launchImage?.let { LauncherManager.getInstance().getDownloader().getCacheFile(it) }?.path?.let {
                        setImageFile(videoView.coverImageView, it)
                    }

                    // A new player is built on each launch and is released in onDestroy.
                    val player = ExoPlayer.Builder(this).build()
                    player.repeatMode = Player.REPEAT_MODE_ALL
                    videoView.player = player
                    val mediaItem = MediaItem.fromUri(Uri.fromFile(LauncherManager.getInstance().getDownloader().getCacheFile(resource.url!!)))
                    // The cached file is read through the data source factory held by
                    // VideoPreCacheManager.
                    val mediaSource = ProgressiveMediaSource.Factory(VideoPreCacheManager.dataSourceFactory.value as DataSource.Factory)
                        .createMediaSource(mediaItem)
                    player.setMediaSource(mediaSource)
                    player.playWhenReady = true

                    // With showTime 4, deadline becomes now + 4000 - 1 = 3999 ms ahead. A null
                    // showTime leaves deadline unchanged.
                    resource.showTime?.let {
                        deadline = SystemClock.elapsedRealtime() + it * 1000L - 1
                    }

                    player.addListener(LauncherVideoListener(resource, this))
                    player.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            // The end state routes home, still subject to the deadline and
                            // startupDone checks.
                            if (playbackState == Player.STATE_ENDED) {
                                openHomePage(launchUrl, launchType.orEmpty())
                            }
                        }
                    })
                    // prepare runs after both listeners are attached, so they see every state
                    // change from the start.
                    player.prepare()
                }

                "lottie" -> {
                    animView.visibility = View.VISIBLE
                    LauncherManager.getInstance().getDownloader().getCacheFile(resource.url!!)?.let {
                        // The downloaded file replaces the bundled animation; the null argument
                        // means no cache key is used.
                        animView.setAnimation(it.inputStream(), null)
                    }

                    animView.addAnimatorListener(LauncherAnimatorListener(this))
                    // let returns non-null Unit when showTime is set, so the end listener below is
                    // added only when showTime is null. In that case the end of the animation, not
                    // a deadline, leads to openHomePage.
                    resource.showTime?.let {
                        deadline = SystemClock.elapsedRealtime() + it * 1000L
                    } ?: animView.addAnimatorListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                openHomePage(launchUrl, launchType.orEmpty())
                            }
                        }
                    )
                    animView.playAnimation()
                }

                else -> {
                    // Any unrecognised type falls back to the bundled animation.
                    showFallbackAnimation()
                }
            }
            // report expose and click
            val pager = PageManager.pager
            // The event extras merge the element id, the element type and the resource serialized
            // to JSON into one map.
            val bean = NbEventBean(
                eventType = "launch",
                extend = mapOf<String, Any?>("elementId" to "resource", "elementType" to resource.type) + mapOf(
                    "resource" to GsonUtils.toJson2(resource)
                ),
                code = "app-a61e242c"
            )
            // Only "img" resources react to a click, by submitting BackgroundTasks with the
            // resource url; other types do nothing.
            val onClick = View.OnClickListener {
                when (resource.type) {
                    "img" -> {
                        ThreadPoolManager.getInstance().submit(BackgroundTasks(this, resource.url))
                    }
                }
            }
            val converter = androidx.media3.common.a_2.g(pager, "pager", bean, "data")
            // The click handler covers the whole content view, not just the visible child.
            contentView.setOnClickListener(BindClickListener(0, onClick, converter, bean, pager))
            androidx.work.b0_2.b(contentView, pager, bean, converter, null)
        } else {
            showFallbackAnimation()
        }
        // The start-up tasks run once the decor view has its first frame queued.
        StartupRunnable(this, 1).run()
        // Every non-image path (video, Lottie, fallback, or a null resource) hides the cover on a
        // later main-thread message; an image keeps its cover because the cover shows the picture.
        if (resource?.type != "img") {
            EnvManager.mainHandler.post {
                videoView.coverView.visibility = View.GONE
            }
        }
    }

    /**
     * The file is decoded on IO, and the bitmap is set after resuming on lifecycleScope's main
     * dispatcher. decodeFile returns null for an unreadable file, and that null is passed to
     * setImageBitmap.
     */
    private fun setImageFile(imageView: ImageView, path: String) {
        lifecycleScope.launch {
            val deferred = async(Dispatchers.IO) {
                BitmapFactory.decodeFile(path)
            }
            imageView.setImageBitmap(deferred.await())
        }
    }

    /**
     * Plays the animation bundled in createContentView; its end calls openHomePage, which still
     * waits for deadline and startupDone.
     */
    private fun showFallbackAnimation() {
        animView.visibility = View.VISIBLE
        animView.addAnimatorListener(LauncherAnimatorListener(this))
        animView.addAnimatorListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    openHomePage(launchUrl, launchType.orEmpty())
                }
            }
        )
        animView.playAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        val playerView = videoView.playerView
        // The cast expects the ExoPlayer built in the video branch; on other paths the player is
        // null and nothing is released.
        playerView.player?.let {
            (it as ExoPlayer).release()
        }
        playerView.player = null
        // The cover is made visible and the player view INVISIBLE after the player is detached.
        videoView.coverView.visibility = View.VISIBLE
        playerView.visibility = View.INVISIBLE
    }
}
