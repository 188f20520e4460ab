package app.callback

/**
 * Told when an on/off state changes.
 */
interface StateCallback {
    fun onValueChanged(newValue: Boolean)
}
