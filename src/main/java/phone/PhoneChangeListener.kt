package phone

/**
 * Receives the phone number the user confirmed, trimmed.
 */
fun interface PhoneChangeListener {
    fun onPhoneChanged(phone: String)
}
