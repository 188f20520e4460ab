package app.popup

/**
 * Told when the user taps outside a popup.
 */
interface OnOutsideClickListener {
    fun onClickOutside()
}
