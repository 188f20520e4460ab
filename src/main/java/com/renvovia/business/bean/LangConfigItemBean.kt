package com.renvovia.business.bean

import java.util.Locale

/**
 * The country the app runs for and the locale chosen for it.
 */
data class LangConfigItemBean(
    val countryCode: String,
    val locale: Locale
)
