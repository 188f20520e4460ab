package com.bumptech.glide

import com.renvovia.business.locale.CountryConfig

/**
 * App-wide switches and values shared across modules.
 */
object c_2 {

    /** Supplies the image domain that image requests are sent to; set at startup. */
    @JvmField
    var b: (() -> Any?)? = null

    /** JSON array of the UPI app package names found on the device, once they are known. */
    @JvmField
    var c: String? = null

    /**
     * True once the app comes to the foreground. Cleared before handing off to another app (camera,
     * photo picker, social login), so going to the background then does not switch the launcher.
     */
    @JvmField
    var d: Boolean = false

    private var country: String? = null

    /** The current country code: the one CountryConfig.setGlobalCountry set, else the stored choice. */
    @JvmStatic
    var a_4: String
        get() = country ?: CountryConfig.getCountryCode2()
        set(value) {
            country = value
        }
}
