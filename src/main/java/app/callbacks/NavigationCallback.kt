package app.callbacks

/**
 * Told when the page it belongs to should go back.
 */
interface NavigationCallback {
    fun onNavigateBack()
}
