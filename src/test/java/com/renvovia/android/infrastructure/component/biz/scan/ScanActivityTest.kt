/*
 * Feeds the scan screens a picture instead of camera input. ShadowCameraScanFragment.image is set
 * before each screen opens and cleared after each test. picture draws on a white 240×240 bitmap
 * and writes it to a temporary PNG file; qrCode draws a QR code of the given text on it. The tests
 * cover plain text handed back as the result, a link to the current site routed to the cart
 * screen, a frame with no code that keeps the screen open, and the separate QR code scan activity.
 */
package com.renvovia.android.infrastructure.component.biz.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import app.device.EnvManager
import com.renvovia.cart.loki.LokiCartActivity
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.scanner.QRCodeScanActivity
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowCameraScanFragment
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanActivityTest {

    private fun picture(draw: (Bitmap) -> Unit): File {
        // The white fill comes first, so only drawn modules are dark; an empty draw leaves a blank
        // frame with nothing to decode.
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.also(draw)
        // PNG is lossless and ignores the quality of 100, so the modules keep sharp edges.
        return File.createTempFile("frame", ".png").also { file -> FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    private fun qrCode(text: String) = picture { bitmap ->
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, bitmap.width, bitmap.height)
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) if (matrix[x, y]) bitmap.setPixel(x, y, Color.BLACK)
    }

    @After
    fun noCamera() {
        // Clearing the image keeps one test's picture from reaching the next test's scan screen.
        ShadowCameraScanFragment.image = null
    }

    @Test
    fun aScannedTextIsHandedBackAndTheScreenCloses() {
        ShadowCameraScanFragment.image = qrCode("Hello from the camera")
        val screen = AppStarter.open("biz_component/scan_activity")

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Hello from the camera", shadowOf(screen).resultIntent.getStringExtra(Intent.EXTRA_TEXT))
        // Plain text is still handed back, together with a toast saying it is not a link.
        assertEquals("This code is not a link", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aScannedLinkOfTheSiteOpensItsScreenThroughTheRouteTree() {
        // The link is built from the current site's name, so it matches whichever site the
        // environment sets.
        ShadowCameraScanFragment.image = qrCode("https://www.${EnvManager.site.siteName.lowercase()}.com/cart")
        val screen = AppStarter.open("biz_component/scan_activity")

        assertEquals(LokiCartActivity::class.java, screen.javaClass)
    }

    @Test
    fun aFrameWithNoCodeKeepsTheScreenScanning() {
        ShadowCameraScanFragment.image = picture {}
        val screen = AppStarter.open("biz_component/scan_activity")

        // With nothing read, the result stays cancelled and the screen keeps running.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theQrCodeScanScreenHandsBackWhatItReads() {
        ShadowCameraScanFragment.image = qrCode("A1B2C3")
        // QRCodeScanActivity is built directly with Robolectric rather than reached through a
        // route.
        val screen = AppStarter.follow(Robolectric.buildActivity(QRCodeScanActivity::class.java).setup().get())

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("A1B2C3", shadowOf(screen).resultIntent.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(screen.isFinishing)
    }
}
