package com.renvovia.vessel.bean

/**
 * The remote list of web pages the app loads ahead, and whether it is switched on.
 */
data class VesselPreloadBean(
    val enable: Boolean? = null,
    val preloadList: List<VesselPreloadItem>? = null,
)
