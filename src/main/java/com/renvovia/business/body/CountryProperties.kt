package com.renvovia.business.body

import com.renvovia.android.site.bean.CurrencyBean
import java.io.Serializable

/**
 * What the server says about the selected country: its currency.
 */
data class CountryProperties(
    val currency: CurrencyBean? = null,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
