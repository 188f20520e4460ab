package com.kustomer.core.models

import com.squareup.moshi.JsonClass

/**
 * Relationships of a model, of which the SDK reads the brand and the customer.
 */
@JsonClass(generateAdapter = true)
data class KusRelationships(
    val brand: KusObjectRelationship? = null,
    val customer: KusObjectRelationship? = null
) {
    fun getBrandId(): String? = brand?.data?.id
}
