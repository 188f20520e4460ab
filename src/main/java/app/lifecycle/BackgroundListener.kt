package app.lifecycle

/**
 * Told when the app goes to the background.
 */
interface BackgroundListener {
    fun onBackground()
}
