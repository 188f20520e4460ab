/*
 * Drives the media picker screen against a fake media store and checks its listing, the count of
 * picked items, the returned result and the video-length label. Each test grants both read-media
 * permissions and registers the fake provider under the MediaStore authority before it opens the
 * screen, because the screen queries the store as it opens. The provider answers video queries
 * with one clip and every other query with two pictures. The file paths it returns are also the
 * uri the test expects on each listed and returned item.
 */
package com.renvovia.business.widget.media

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.renvovia.business.util.MediaItem
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.time.Duration
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaFetcherActivityTest {

    /**
     * These paths resolve against the test's working directory; they go into the _data column and
     * come back as each item's uri.
     */
    private val picture = File("stubs/shop-backend/placeholder.png").absolutePath
    private val code = File("stubs/camera-frames/example-qr.png").absolutePath
    private val video = File("src/test/media/clip.mp4").absolutePath

    /** The device's pictures and videos show newest first; the ones picked go back to the caller in that order. */
    @Test
    fun picksAPictureAndAVideoAndHandsThemBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Album())
        val screen = AppStarter.open("business/media_fetcher?show_type=fullScreen") as MediaFetcherActivity
        val picker = screen.binding.photoPickerView
        val grid = picker.binding.pictureListRv
        // Newest first by date_added: code at 300, then video at 200, then picture at 100.
        assertEquals(listOf(code, video, picture), picker.mediaList.map { it.uri })
        assertTrue(AppStarter.texts(screen).toString(), "00:02" in AppStarter.texts(screen))

        // Position 1 (the video) is picked before position 0, yet the result below lists code then
        // video, which is the list's order and not the order of the taps.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Lets the main looper run what the taps posted before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("2", picker.binding.mediaCountTv.text.toString())

        picker.binding.sendMediaLayout.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        @Suppress("UNCHECKED_CAST")
        val picked = shadowOf(screen).resultIntent.getSerializableExtra("media_info") as ArrayList<MediaItem>
        assertEquals(listOf(code, video), picked.map { it.uri })
        assertTrue(screen.isFinishing)
    }

    /** A video's length shows as minutes and seconds on a phone in a half-hour time zone too. */
    @Test
    fun aVideosLengthShowsTheSameInAHalfHourTimeZone() {
        // The default time zone is JVM-wide, so it is saved here and put back in finally for the
        // tests that follow.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Album())
            val screen = AppStarter.open("business/media_fetcher?show_type=fullScreen")
            // The clip's duration column is 2000 ms, which must read 00:02 whatever the zone's
            // +05:30 offset.
            assertTrue(AppStarter.texts(screen).toString(), "00:02" in AppStarter.texts(screen))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** The device's media store: two pictures and a two-second video. */
    private inner class Album : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            // Picture and video queries are told apart only by a "video" segment in the uri's
            // path.
            val rows = if ("video" in uri.pathSegments) {
                listOf(mapOf("_id" to 3L, "_data" to video, "date_added" to 200L, "mime_type" to "video/mp4", "duration" to 2000L, "_size" to 3596L))
            } else {
                listOf(mapOf("_id" to 1L, "_data" to picture, "date_added" to 100L, "mime_type" to "image/png"),
                    mapOf("_id" to 2L, "_data" to code, "date_added" to 300L, "mime_type" to "image/png"))
            }
            val cursor = MatrixCursor(projection)
            // Each row's values follow the requested projection, so a column the row map lacks,
            // such as duration for a picture, goes in as null.
            rows.forEach { row -> cursor.addRow(projection!!.map { row[it] }) }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
