package app.event

/**
 * Told when a flag changes.
 */
interface Listener {
    fun onValueChanged(newValue: Boolean)
}
