/*
 * Holds a chat session's state after and before an update, plus its changes.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KusPubnubSessionUpdateEventData(
    val after: ChatSessionData?,
    val before: ChatSessionData?,
    val changes: ChatSessionDataChanges?
)
