/*
 * On Android 14 and above, relays an activity's screen-capture callback to the given
 * ScreenCaptureHolder by calling its onScreenshot.
 */
package com.renvovia.android.libray.screenshot

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import capture.ScreenCaptureHolder

/**
 * Android 14+ 截屏监听转发类
 */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
class ScreenCaptureForwarder(
    val holder: ScreenCaptureHolder
) : Activity.ScreenCaptureCallback {
    override fun onScreenCaptured() {
        holder.onScreenshot()
    }
}
