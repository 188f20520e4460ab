/*
 * Holds a chat session's nullable id, untyped attributes and relationships.
 */
package com.kustomer.core.models.pubnub

import com.kustomer.core.models.KusRelationships
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatSessionData(
    val id: String?,
    val attributes: Any?,
    val relationships: KusRelationships?
)
