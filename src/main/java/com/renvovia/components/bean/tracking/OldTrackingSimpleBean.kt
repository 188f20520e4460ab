/*
 * Carries four nullable tracking strings, each defaulting to an empty string rather than null.
 */
package com.renvovia.components.bean.tracking

data class OldTrackingSimpleBean(
    val ea: String?="",
    val ec: String?="",
    val el: String?="",
    val ev: String?="",
)
