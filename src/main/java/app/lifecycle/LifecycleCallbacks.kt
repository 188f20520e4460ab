package app.lifecycle

/**
 * Told when the app as a whole comes to the foreground or goes to the background.
 */
interface LifecycleCallbacks {
    fun onForeground()

    fun onBackground()
}
