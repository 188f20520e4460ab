/*
 * Mobile carrier name, mobile country and network codes, and country; each may be null.
 */
package com.renvovia.android.library.network.diagnosis

data class CarrierInfo(
    val name: String?,
    val mcc: String?,
    val mnc: String?,
    val country: String?
)
