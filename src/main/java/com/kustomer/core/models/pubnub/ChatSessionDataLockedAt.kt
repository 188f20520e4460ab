/*
 * Holds one nullable op string that Moshi reads from JSON.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatSessionDataLockedAt(
    val op: String?
)
