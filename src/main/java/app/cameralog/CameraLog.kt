package app.cameralog

import android.util.Log

/**
 * Logcat output of the camera pipeline; each call names the component (such as
 * "SurfaceProcessorNode") that reports.
 */
object CameraLog {
    private const val TAG = "CameraX"

    @JvmStatic
    fun debug(tag: String) {
        Log.d(TAG, tag)
    }

    @JvmStatic
    fun warn(tag: String) {
        Log.w(TAG, tag)
    }

    @JvmStatic
    fun error(tag: String) {
        Log.e(TAG, tag)
    }
}
