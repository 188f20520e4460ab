/*
 * Captures the detector's activity window into an RGB_565 bitmap the size of the root view and
 * passes it to InitScreenshotCallback. On API 26 and above it asks PixelCopy for the pixels, and
 * PixelCopyListener delivers the result on EnvManager.mainHandler. If that request throws, or on
 * older versions, it draws the view hierarchy onto a Canvas and calls the callback directly.
 */
package com.renvovia.android.infrastructure.component.biz.cs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.PixelCopy
import com.renvovia.android.libray.screenshot.PixelCopyListener
import com.renvovia.android.libray.screenshot.ScreenshotDetector
import com.renvovia.common.base.AbstractBaseActivity
import app.device.EnvManager

class InitScreenshotAction(
    private val screenshotDetector: ScreenshotDetector,
    private val activity: AbstractBaseActivity
) : () -> Unit {

    override fun invoke() {
        val callback: (Bitmap?) -> Unit = InitScreenshotCallback(activity)
        // The window comes from the detector's activity, while the callback is built with the
        // constructor's activity.
        val detectorActivity = screenshotDetector.activity
        val rootView = detectorActivity.window.decorView.rootView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.RGB_565)
                // The request is asynchronous, so the callback runs later through the listener
                // rather than before invoke returns.
                PixelCopy.request(
                    detectorActivity.window,
                    bitmap,
                    PixelCopyListener(callback, bitmap),
                    EnvManager.mainHandler
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Fall back to drawing the view hierarchy when PixelCopy fails
                val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.RGB_565)
                rootView.draw(Canvas(bitmap))
                callback(bitmap)
            }
        } else {
            val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.RGB_565)
            rootView.draw(Canvas(bitmap))
            // On this path the callback runs at once, on the thread that called invoke.
            callback(bitmap)
        }
    }
}
