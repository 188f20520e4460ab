/*
 * Downstream and upstream bandwidth in Kbps; either value may be null.
 */
package com.renvovia.android.library.network.diagnosis

data class BandwidthInfo(
    val downKbps: Int?,
    val upKbps: Int?
)
