/*
 * One URL to test; type and disableSwitch are copied unchanged into its result.
 */
package com.renvovia.android.library.network.diagnosis

data class ResourceConfig(
    val url: String,
    val type: String? = null,
    val disableSwitch: Boolean = false,
)
