package com.bumptech.glide

/**
 * Shared app state set at startup and by the order screens, and a regex check.
 */
object d_2 {

    /** Site configuration JSON for every supported country, set in attachBaseContext. */
    @JvmField
    var a: String = ""

    /** 1 once the cashier flow has been entered (a repay), 0 on a fresh order preview. */
    @JvmField
    var b: Int = 0

    /** True when [input] is present and wholly matches [regex]. */
    @JvmStatic
    fun m(input: CharSequence?, regex: String): Boolean =
        input != null && Regex(regex).matches(input)
}
