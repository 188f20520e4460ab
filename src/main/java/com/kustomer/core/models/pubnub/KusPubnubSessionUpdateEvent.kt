/*
 * Holds the conversation id, read from the JSON key id, and the session-update data of a PubNub
 * event.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KusPubnubSessionUpdateEvent(
    @Json(name = "id")
    val conversationId: String?,
    val data: KusPubnubSessionUpdateEventData?
)
