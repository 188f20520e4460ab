package com.kustomer.core.models

import com.squareup.moshi.JsonClass

/**
 * The token that identifies this device's customer to the chat server. id, rawJson and
 * customerId come from the JSON:API envelope; isNew marks a token read back from storage.
 */
@JsonClass(generateAdapter = true)
data class KusTrackingToken(
    var id: String? = null,
    @Transient var rawJson: Any? = null,
    var customerId: String? = null,
    val trackingId: String? = null,
    val token: String? = null,
    val verified: Boolean = false,
    val email: String? = null,
    val externalId: String? = null,
    @Transient val isNew: Boolean = false,
)
