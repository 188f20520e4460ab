package com.renvovia.business

/**
 * The remote "app shut down" setting of a country: while [enabled], the app sends its users to
 * [link] (a web page) instead of its own screens.
 */
data class FallbackConfig(
    val enabled: Boolean = false,
    val link: String? = null
)
