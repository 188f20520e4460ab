package com.dranebex.core.models

import com.squareup.moshi.JsonClass

/**
 * Relationships of a model, of which the SDK reads the brand.
 */
@JsonClass(generateAdapter = true)
data class KusRelationships(val brand: KusObjectRelationship?) {
    fun getBrandId(): String? = brand?.data?.id
}
