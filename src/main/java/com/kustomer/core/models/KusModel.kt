package com.kustomer.core.models

import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException

/**
 * One JSON:API resource: its [type], [id], untyped [attributes] (maps, lists or primitives) and
 * [relationships].
 */
@JsonClass(generateAdapter = true)
data class KusModel(
    val type: KusModelType?,
    val id: String?,
    val attributes: Any?,
    val relationships: KusRelationships?
) {
    /** Throws if any of [requiredProperties] is missing from the attributes. */
    fun checkRequiredValuePresence(requiredProperties: List<String>) {
        val map = attributes as? Map<*, *>
        val missing = requiredProperties.filter { map?.get(it) == null }
        if (missing.isNotEmpty()) {
            throw JsonDataException("Required properties $missing missing from $type $id")
        }
    }
}

/**
 * JSON:API document: the main resource in [data] and related resources in [included].
 */
@JsonClass(generateAdapter = true)
data class KusObjectBaseModel(
    val data: KusModel?,
    val included: List<KusModel>?
)
