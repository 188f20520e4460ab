package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * A quick reply: displayText is shown as the customer's message, value is sent to the assistant.
 */
@JsonClass(generateAdapter = true)
data class KusMessageAction(
    val displayText: String?,
    val value: String?,
)
