package com.kustomer.core.models

import com.squareup.moshi.JsonClass

/**
 * One JSON:API relationship: the linked object's type and id under "data".
 */
@JsonClass(generateAdapter = true)
data class KusObjectRelationship(val data: KusRelationshipData?)

@JsonClass(generateAdapter = true)
data class KusRelationshipData(val type: String?, val id: String?)
