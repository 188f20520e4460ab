package com.bumptech.glide

import com.renvovia.business.locale.CountryConfig

/**
 * App-wide switches and values shared across modules, and arithmetic checks.
 */
object c_2 {

    /** Supplies the image domain that image requests are sent to; set at startup. */
    @JvmField
    var b: (() -> Any?)? = null

    /** JSON array of the UPI app package names found on the device, once they are known. */
    @JvmField
    var c: String? = null

    /** Set once the app has come to the foreground, which allows a launcher switch. */
    @JvmField
    var d: Boolean = false

    /** The current country code. */
    @JvmStatic
    val a_4: String
        get() = CountryConfig.getCountryCode2()

    /** Fails with ArithmeticException naming [methodName] and its operands unless [noOverflow]. */
    @JvmStatic
    fun c(noOverflow: Boolean, methodName: String, a: Long, b: Long) {
        if (!noOverflow) {
            throw ArithmeticException("overflow: $methodName($a, $b)")
        }
    }

    /** Requires [value] to be zero or more. */
    @JvmStatic
    fun d(value: Long, name: String): Long {
        if (value < 0) {
            throw IllegalArgumentException("$name ($value) must be >= 0")
        }
        return value
    }

    /** Fails when rounding mode UNNECESSARY meets a value that needs rounding. */
    @JvmStatic
    fun e(exact: Boolean) {
        if (!exact) {
            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
        }
    }
}
