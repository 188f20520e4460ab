/*
 * Carries optional attribute and relationship changes for a chat session.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatSessionDataChanges(
    val attributes: ChatSessionDataAttributes?,
    val relationships: SessionUpdateRelationships?
)
