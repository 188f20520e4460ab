/*
 * Wraps an optional lockedAt value for chat session attributes.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatSessionDataAttributes(
    val lockedAt: ChatSessionDataLockedAt?
)
