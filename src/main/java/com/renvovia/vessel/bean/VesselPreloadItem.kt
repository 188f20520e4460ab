package com.renvovia.vessel.bean

import androidx.annotation.Keep

/**
 * One web page to preload in a hidden container; preloadPath is appended to the app domain.
 */
@Keep
data class VesselPreloadItem(
    val preloadPath: String?
)
