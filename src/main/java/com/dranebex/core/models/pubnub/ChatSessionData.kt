package com.dranebex.core.models.pubnub

import com.dranebex.core.models.KusRelationships
import com.squareup.moshi.JsonClass

/**
 * attributes is untyped, so Moshi yields maps, lists or primitives.
 */
@JsonClass(generateAdapter = true)
data class ChatSessionData(
    val id: String?,
    val attributes: Any?,
    val relationships: KusRelationships?
)
