package capture

/**
 * Receives the screenshots that the platform reports (Android 14+).
 */
fun interface ScreenCaptureHolder {

    fun onScreenshot()
}
