/*
 * Holds the keys, optional brand and token that Moshi reads from JSON.
 */
package com.kustomer.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class KusKeysetToken(
    var publishKey: String?,
    var subscribeKey: String?,
    var brand: String? = null,
    var token: String?
)
