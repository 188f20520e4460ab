/*
 * Shows one video in its own screen: it reads the size and source from Intent extras, switches to
 * landscape for wide videos, sizes the UVideoView to fit the screen while keeping the aspect
 * ratio, and starts playback. On destroy it stops the view and releases the view's player.
 */
package com.renvovia.business.widget.media

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log

import app.context.AppContext

import com.gyf.immersionbar.ImmersionBar
import com.renvovia.business.databinding.LayoutVideoPlayerActivityBinding
import com.renvovia.common.base.AbstractBaseActivity

import screen.ScreenUtils

class VideoPlayerActivity : AbstractBaseActivity() {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    private lateinit var binding: LayoutVideoPlayerActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutVideoPlayerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.init()

        // A missing extra gives 0. With both at 0, videoRatio is NaN, the comparison below is
        // false, height becomes deviceHeight and width becomes 0.
        val videoWidth = intent.getIntExtra("key_video_width", DEFAULT_FLAG)
        val videoHeight = intent.getIntExtra("key_video_height", DEFAULT_FLAG)
        val dataSource = intent.getStringExtra("key_media_data_source")
        Log.d("UVideo", "onCreate: videoWidth: $videoWidth, videoHeight: $videoHeight")
        // Only strictly wider videos request landscape; square videos keep the current
        // orientation.
        if (videoWidth > videoHeight) {
            val isPortrait = resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
            if (isPortrait) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        val deviceWidth = ScreenUtils.getScreenWidth()
        val deviceHeight = AppContext.getApplication().resources.displayMetrics.heightPixels
        val deviceRatio = deviceWidth.toFloat() / deviceHeight
        val videoRatio = videoWidth.toFloat() / videoHeight
        binding.uvvVideo.layoutParams = binding.uvvVideo.layoutParams.apply {
            // Example on a 1080x2340 screen (ratio 0.46): a 1920x1080 video (1.78) gets 1080x607,
            // while a 540x1920 video (0.28) gets a height of 2340 and a width of 658.
            if (videoRatio > deviceRatio) {
                width = deviceWidth
                height = (deviceWidth * (videoHeight.toFloat() / videoWidth)).toInt()
            } else {
                height = deviceHeight
                width = (deviceHeight * videoRatio).toInt()
            }
        }
        binding.uvvVideo.requestLayout()
        binding.ibClose.setOnClickListener {
            onBackPressed()
        }
        // A null source becomes "", which setDataSource ignores.
        binding.uvvVideo.setDataSource(dataSource ?: "")
        binding.uvvVideo.play()
    }

    /**
     * Stops playback and its progress updates, then releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.uvvVideo.stop()
        binding.uvvVideo.player.release()
    }
}
