package com.renvovia.android.site.bean

import java.io.Serializable

/**
 * The currency a country site prices in (ISO code, e.g. "INR").
 */
data class CurrencyBean(
    val code: String? = null,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
