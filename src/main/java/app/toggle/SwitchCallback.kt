package app.toggle

/**
 * Told when a switch is turned on or off.
 */
interface SwitchCallback {
    fun onValueChanged(newValue: Boolean)
}
