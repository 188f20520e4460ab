/*
 * Detects screenshots for an activity while it is started and reports each through onScreenshot at
 * most once per second. On Android 14 and above it registers a screen-capture callback. On older
 * versions it watches MediaStore images through ScreenshotObserver, but only when the image-read
 * permission is granted. Registration happens in onStart and removal in onStop, so nothing runs
 * until the detector observes a lifecycle.
 */
package com.renvovia.android.libray.screenshot

import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import capture.ScreenCaptureHolder
import com.renvovia.common.base.AbstractBaseActivity
import app.device.EnvManager

class ScreenshotDetector(
    val activity: AbstractBaseActivity
) : DefaultLifecycleObserver {

    var onScreenshot: (() -> Unit)? = null
    var observer: ScreenshotObserver? = null
    var captureCallback: ScreenCaptureForwarder? = null

    /**
     * Wall-clock millis of the last delivered notification, read and written by both this class
     * and ScreenshotObserver for throttling.
     */
    var lastNotifiedAt = 0L

    override fun onStart(owner: LifecycleOwner) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14+：用 ScreenCaptureCallback 监听
            captureCallback = ScreenCaptureForwarder(ScreenCaptureHolder {
                val now = System.currentTimeMillis()
                // For example, a capture at 5400 ms after one delivered at 5000 ms is dropped,
                // while one at 6000 ms passes.
                if (now - lastNotifiedAt >= 1000L) {
                    lastNotifiedAt = now
                    onScreenshot?.invoke()
                }
            })
            try {
                activity.registerScreenCaptureCallback(
                    activity.mainExecutor,
                    captureCallback!!
                )
            } catch (e: Exception) {
                // 某些系统上注册失败，忽略
            }
        } else if (activity.checkSelfPermission(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES
                else android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
            == android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            // Android 14 以下：MediaStore Observer
            observer = ScreenshotObserver(this, EnvManager.mainHandler)
            // Passing true also delivers changes to descendant image URIs, which
            // ScreenshotObserver then queries one by one.
            activity.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer!!
            )
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            captureCallback?.let {
                try {
                    activity.unregisterScreenCaptureCallback(it)
                } catch (e: Exception) {
                }
            }
        } else {
            // Removes the observer registered in onStart; it stays null when the permission was
            // missing, and then nothing is removed.
            observer?.let { activity.contentResolver.unregisterContentObserver(it) }
        }
    }

    /**
     * ScreenshotObserver treats an image as a screenshot when its path contains any of these
     * words.
     */
    companion object {
        /**
         * Lowercase words, matched ignoring case against the image file path.
         */
        val screenshotKeywords = listOf("screenshot", "screenshots")
    }
}
