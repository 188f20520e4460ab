package com.renvovia.business.body.login

import java.io.Serializable

/**
 * A country whose phone numbers the login accepts: its code, name, flag, dialling prefix and the
 * longest number it allows, the pattern a number must match, the OTP channels it offers and the
 * default one; checked marks the one picked.
 */
data class PhoneCountry(
    val countryCode: String? = null,
    val countryName: String? = null,
    val countryFlag: String? = null,
    val phonePrefix: String? = null,
    val phoneMaxLength: Int? = null,
    val phoneCheckRule: String? = null,
    val phoneCheckError: String? = null,
    var checked: Boolean = false,
    val phoneOtpChannelList: List<Int>? = null,
    val phoneOtpChannelDefault: Int? = null,
) : Serializable {
    @set:JvmName("setIsChecked")
    var isChecked: Boolean
        get() = checked
        set(value) {
            checked = value
        }

    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
