package com.renvovia.business.body

/**
 * Asks the server for a short share link of path (e.g. "/details/123") for one share platform.
 */
data class ShareShortenRequest(
    val path: String,
    val platform: String?,
    val source: String,
    val scene: String,
    val params: Map<String, Any?>?,
)
