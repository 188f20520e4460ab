/*
 * Plays a local clip through the app's video route under Robolectric and checks the view's size,
 * the duration, the play button and pausing on a tap. A fake H.264 decoder is registered first so
 * the player can decode the clip. The screen is then reached by navigating from a plain activity,
 * with the clip's info passed as a JSON resource parameter. The idle helper moves the main looper
 * and real time forward together, in 100 ms steps, while the player runs.
 */
package com.renvovia.business.widget.media

import android.app.Activity
import android.net.Uri
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.renvovia.business.R
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.business.body.common.MediaCommonBody
import com.renvovia.common.util.GsonUtils
import jp.RouterHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoPlayerActivityTest {

    /** A local video opened by the app's link plays on the play button, and a tap on the video pauses it. */
    @Test
    fun playsALocalVideoAndPausesOnATap() {
        // This must run before the screen opens, so the decoder is already listed when the player
        // looks for one.
        addAvcDecoder()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The link that the guide's video and the web page's video call open: the video's info as its resource.
        val resource = MediaCommonBody(url = File("src/test/media/clip.mp4").absolutePath, width = 160, height = 90)
        // The JSON is encoded because its quotes, braces and colons would otherwise break the
        // query string.
        RouterHelper.navigate(from, "/video/play?resource=${Uri.encode(GsonUtils.toJson2(resource))}")
        val screen = AppStarter.follow(from) as VideoPlayerActivity
        val view = screen.findViewById<SimpleVideoView>(R.id.uvv_video)
        // Fitted to the screen's width at the video's ratio.
        assertEquals(view.width * 90 / 160, view.height)
        assertEquals(2000L, view.player.duration)
        assertTrue(view.playButton.isShown)

        view.playButton.performClick()
        idle(1000)
        assertTrue(view.player.isPlaying)
        // After one second of play the position must have passed 500 ms, half the clip, which
        // leaves slack for timing.
        assertTrue(view.player.currentPosition >= 500)
        assertFalse(view.playButton.isShown)

        // A down and an up at the same time and point make one tap on the view.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle(300)
        assertFalse(view.player.isPlaying)
        assertTrue(view.playButton.isShown)
    }

    /** The device's H.264 decoder, which Robolectric's media codec list lacks: it hands each input on as output. */
    private fun addAvcDecoder() {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) }
        // The single profile and level that the fake decoder claims to support.
        val level = CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel62 }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("avc.decoder").setIsEncoder(false).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(false)
                    .setProfileLevels(arrayOf(level)).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
            ).build()
        )
        // The name matches the one listed above; both sizes are 1 shl 16 = 65536, and the lambda
        // copies each input buffer into the output.
        ShadowMediaCodec.addDecoder("avc.decoder", ShadowMediaCodec.CodecConfig(1 shl 16, 1 shl 16) { input, output -> output.put(input) })
    }

    private fun idle(ms: Long) {
        // The loop runs ms / 100 steps, so idle(250) runs two; each step idles the looper and also
        // sleeps 100 ms, so threads off the main looper get real time too.
        for (i in 0 until ms / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }
}
