package lifecycle

/**
 * Told when the app goes to the foreground or the background.
 */
interface LifecycleListener {

    fun onForeground()

    fun onBackground()
}
