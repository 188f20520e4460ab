package com.kustomer.core.models

import com.squareup.moshi.JsonClass

/**
 * Result of logging the customer in: the tracking token to use from now on and who it belongs to.
 */
@JsonClass(generateAdapter = true)
data class KusIdentifiedCustomer(
    val token: String?,
    val trackingId: String?,
    val customerId: String?,
    val verified: Boolean,
    val email: String?,
    val externalId: String?
)
