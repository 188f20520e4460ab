package com.kustomer.core.models.chat

import com.kustomer.core.models.KusObjectRelationship
import com.squareup.moshi.JsonClass

/** The PubNub event that one conversation was merged into another. */
@JsonClass(generateAdapter = true)
data class KusConversationMerge(val data: KusConversationMergeData?)

@JsonClass(generateAdapter = true)
data class KusConversationMergeData(val relationships: KusConversationMergeRelationships?)

/** The conversation merged away ([source]) and the one it now lives on ([target]). */
@JsonClass(generateAdapter = true)
data class KusConversationMergeRelationships(
    val source: KusObjectRelationship?,
    val target: KusObjectRelationship?,
)
