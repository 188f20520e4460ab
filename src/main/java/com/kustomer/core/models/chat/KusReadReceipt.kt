package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/** The event stored on a conversation's meta channel when the customer has read it. */
@JsonClass(generateAdapter = true)
data class KusReadReceipt(val eventType: String = "read")
