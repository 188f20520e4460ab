/*
 * Watches MediaStore image changes on older Android versions and, for each changed URI, reads the
 * newest row's file path and add time. It notifies the owning ScreenshotDetector when the image
 * was added within the last three seconds and its path contains a screenshot keyword. Throttling
 * uses the detector's lastNotifiedAt. Any exception from the query or cursor is swallowed.
 */
package com.renvovia.android.libray.screenshot

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore

// Android 14 以下：MediaStore ContentObserver
class ScreenshotObserver(
        val detector: ScreenshotDetector,
        handler: Handler
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        // Changes without a specific URI can't be inspected, so they are skipped.
        uri ?: return
        try {
            val resolver = detector.activity.contentResolver
            // Sorting by DATE_ADDED descending puts the newest row first for moveToFirst; a null
            // cursor ends handling.
            val cursor = resolver.query(
                    uri,
                    arrayOf(
                            MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_ADDED
                    ),
                    null,
                    null,
                    "${MediaStore.Images.Media.DATE_ADDED} DESC"
            ) ?: return

            cursor.use {
                if (it.moveToFirst()) {
                    val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    val dateAdded =
                            it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))
                    // DATE_ADDED is in seconds, so the clock is converted: an image added at 100 s
                    // counts as recent at 103 s but not at 104 s.
                    val nowSec = System.currentTimeMillis() / 1000
                    // 3秒内 + 路径含 screenshot 关键字 + 节流
                    val isRecent = nowSec - dateAdded <= 3
                    // A null path never matches any keyword.
                    val isScreenshot =
                            ScreenshotDetector.screenshotKeywords.any { path?.contains(it, ignoreCase = true) == true }
                    if (isRecent && isScreenshot) {
                        val now = System.currentTimeMillis()
                        // Uses the same one-second throttle as the Android 14 path in
                        // ScreenshotDetector.
                        if (now - detector.lastNotifiedAt >= 1000L) {
                            detector.lastNotifiedAt = now
                            detector.onScreenshot?.invoke()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // 查询失败时忽略
        }
    }
}
