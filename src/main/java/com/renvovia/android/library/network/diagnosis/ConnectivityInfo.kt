/*
 * Groups test results for API endpoints and for other resources; either list may be null.
 */
package com.renvovia.android.library.network.diagnosis

data class ConnectivityInfo(
    val api: List<ResourceTestResult>?,
    val resources: List<ResourceTestResult>?
)
