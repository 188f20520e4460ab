package util

/**
 * Shows a phone account as "+prefix number"; without a prefix the number is shown alone.
 */
object PhoneFormatter {

    fun format(phonePrefix: String?, phone: String): String {
        if (phonePrefix.isNullOrEmpty()) return phone
        return "+${phonePrefix.removePrefix("+")} $phone"
    }
}
