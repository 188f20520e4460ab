package com.renvovia.vessel.bean

import androidx.annotation.Keep

/**
 * One web page to preload in a hidden container; preloadPath is appended to the app domain.
 * matchPath holds the path patterns of the pages the preloaded container may be handed to.
 */
@Keep
data class VesselPreloadItem(
    val preloadPath: String?,
    val matchPath: List<String>? = null
)
