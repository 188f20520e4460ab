/*
 * Drives the web container's JavaScript bridge the way a page would, through BridgePage. send
 * calls a bridge method and returns the name of the page callback, answer waits until that
 * callback is given its result, and ask does both. The tests play the part of the screens the
 * bridge starts, such as a camera app or the login screen, by sending back their activity results.
 * They then check the uploads against the files the backend serves. Each test opens its own page,
 * and the camera feature and permission are granted only where a capture should go ahead.
 */
package com.renvovia.business.jsbridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvovia.business.locale.CountryConfig
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.user.login.brand.activity.LoginBrandActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JsBridgeTest {

    @Test
    fun aPhotoThePageTakesIsUploadedAndServedBack() {
        val page = BridgePage.open("help-center/customer-service")
        // A camera feature and the camera permission let takePhoto start the capture. Without them
        // it fails, as in the last test.
        shadowOf(page.activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(page.activity.application).grantPermissions(Manifest.permission.CAMERA)

        val photo = page.send("takePhoto")
        // Lets the bridge's work reach the main thread and start the capture activity.
        page.settle()
        // The camera app writes the picture where the capture intent says, and returns.
        val capture = shadowOf(page.activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        @Suppress("DEPRECATION")
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        page.activity.contentResolver.openOutputStream(output)!!.use {
            // The picture written is 40 by 30, so its long side is 40.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Returning OK lets the bridge read the file and answer the page.
        shadowOf(page.activity).receiveResult(capture, Activity.RESULT_OK, Intent())
        val taken = page.answer(photo).getJSONObject("resultData")
        assertEquals(40, taken.getInt("width"))
        val path = taken.getString("tempImagePath")

        val uploaded = page.ask("uploadImage", """{"filePaths":["$path"],"scene":""}""")
        assertTrue(uploaded.toString(), uploaded.getBoolean("success"))
        // The upload's result is keyed by the path the page sent.
        val id = uploaded.getJSONObject("resultData").getJSONObject(path).getString("id")
        val served = URL(ShopTestApplication.backend.baseUrl() + "files/" + id).readBytes()
        // The upload has the photo's shape, its long side made the page's maxEdgePixel (1440).
        val image = BitmapFactory.decodeByteArray(served, 0, served.size)
        // 40 by 30 scaled by 36 gives 1440 by 1080, which keeps the 4:3 shape.
        assertEquals(listOf(1440, 1080), listOf(image.width, image.height))
    }

    @Test
    fun aVideoThePageRecordsIsUploadedWithItsCover() {
        val page = BridgePage.open("help-center/customer-service")
        shadowOf(page.activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(page.activity.application).grantPermissions(Manifest.permission.CAMERA)

        val recording = page.send("takeVideo", """{"durationLimit":5}""")
        page.settle()
        // The camera app records where the capture intent says; the device's decoder reads it.
        val capture = shadowOf(page.activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.action)
        @Suppress("DEPRECATION")
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // 4096 bytes counting up, later compared byte for byte with what the backend serves.
        val bytes = ByteArray(4096) { it.toByte() }
        page.activity.contentResolver.openOutputStream(output)!!.use { it.write(bytes) }
        // The shadow retriever looks up metadata by path, so it is added under the file that the
        // output Uri names in the app's Movies directory.
        val file = File(page.activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), output.lastPathSegment!!).path
        mapOf(MediaMetadataRetriever.METADATA_KEY_DURATION to "3000", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "640",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "360", MediaMetadataRetriever.METADATA_KEY_BITRATE to "800000")
            .forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(file, key, value) }
        // A 640 by 360 frame at time 1, from which the cover is made.
        ShadowMediaMetadataRetriever.addFrame(file, 1, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888))
        shadowOf(page.activity).receiveResult(capture, Activity.RESULT_OK, Intent())
        val recorded = page.answer(recording).getJSONObject("resultData")
        // Width and height come from the metadata added above.
        assertEquals(listOf(640, 360), listOf(recorded.getInt("width"), recorded.getInt("height")))

        val uploaded = page.ask("uploadVideo", """{"filePath":"${recorded.getString("videoPath")}","scene":""}""")
        val urls = uploaded.getJSONObject("resultData")
        // The video is served back unchanged.
        assertTrue(bytes.contentEquals(URL(urls.getString("videoUrl")).readBytes()))
        val cover = URL(ShopTestApplication.backend.baseUrl() + "files/" + urls.getString("coverUrl")).readBytes()
        // The backend serves the cover 540 pixels wide, while the frame it came from is 640 wide.
        assertEquals(540, BitmapFactory.decodeByteArray(cover, 0, cover.size).width)
    }

    @Test
    fun aCaptureTheUserCancelsAnswersThePageWithItsFailure() {
        val page = BridgePage.open("help-center/customer-service")
        shadowOf(page.activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(page.activity.application).grantPermissions(Manifest.permission.CAMERA)

        // Both captures are cancelled in turn, and each must answer its callback with success
        // false.
        for (method in listOf("takePhoto", "takeVideo")) {
            val capture = page.send(method)
            page.settle()
            shadowOf(page.activity).receiveResult(shadowOf(page.activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, Intent())
            assertFalse(method, page.answer(capture).getBoolean("success"))
        }
    }

    @Test
    fun thePageGetsWhatTheUserChoosesOnTheAppsOwnScreens() {
        val page = BridgePage.open("help-center/home")

        // The app shows the sheet's two items, and the tap picks the second.
        val sheet = page.send("showActionSheet", """{"itemList":["Camera","Album"],"alertText":"Add a photo"}""")
        page.settle()
        text(page.activity.window.decorView, "Album")!!.performClick()
        // Album is index 1 in itemList.
        assertEquals(1, page.answer(sheet).getInt("resultData"))

        // A guest has no user info; the page's login opens the login screen, and its success
        // answers with the user's page data.
        assertEquals("", page.answerText(page.send("obtainParams", "\"getUserInfo\"")))
        val login = page.send("login")
        page.settle()
        // The login opens LoginBrandActivity for a result, and the RESULT_OK below ends it as a
        // success.
        val loginScreen = shadowOf(page.activity).nextStartedActivityForResult
        assertEquals(LoginBrandActivity::class.java.name, loginScreen.intent.component!!.className)
        shadowOf(page.activity).receiveResult(loginScreen.intent, Activity.RESULT_OK, Intent())
        val user = page.answer(login)
        assertTrue(user.getBoolean("success"))
        // The answer carries the user's page data, including menuInfoList.
        assertTrue(user.getJSONObject("resultData").has("menuInfoList"))

        // The switch asks the user to confirm before the country changes.
        page.send("switchCountry", """{"targetCountry":"MX","targetUrl":"/help-center/home"}""")
        page.settle()
        val activity = page.activity
        // btn_confirm is looked up by name in the app's package and then tapped.
        activity.window.decorView.findViewById<View>(activity.resources.getIdentifier("btn_confirm", "id", activity.packageName)).performClick()
        page.settle()
        // CountryConfig.countryOrDefault is read after the confirm, so the switch has taken
        // effect.
        assertEquals("MX", CountryConfig.countryOrDefault)
    }

    @Test
    fun callsThatCanNotBeDoneAnswerThePageWithTheirFailure() {
        val page = BridgePage.open("help-center/home")

        // call returns the bridge's own reply. An unknown method gives code -1 there, with no
        // callback.
        assertEquals(-1, page.call("noSuchMethod").getInt("code"))
        // No camera on the device, no file types asked for, no file to upload, no location service.
        assertFalse(page.ask("takePhoto").getBoolean("success"))
        // An empty fileTypes is refused with this message.
        assertEquals("fileType is empty", page.ask("selectFile", """{"fileTypes":[]}""").getString("resultData"))
        val file = page.ask("uploadFile", """{"filePath":"file:///nowhere.pdf","scene":"feedback"}""")
        assertEquals("uploadFile fail", file.getJSONObject("resultData").getString("reason"))
        val video = page.ask("uploadVideo", """{"filePath":"/nowhere.mp4","needCover":false}""")
        // A missing video file gives errorType 3.
        assertEquals(3, video.getJSONObject("resultData").getInt("errorType"))
        // With the location permission granted, the failure comes from the missing location
        // service and is reported as errorCode 10.
        shadowOf(page.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = page.ask("getLocation", """{"timeout":2}""")
        assertFalse(location.getBoolean("success"))
        assertEquals(10, location.getJSONObject("resultData").getInt("errorCode"))
    }

    /**
     * Searches the view tree depth-first for a TextView with exactly this text. It returns the
     * first match in child order, or null.
     */
    private fun text(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) text(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
