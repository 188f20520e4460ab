package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * A chat assistant: where its dialog starts and the messages it opens with, which are sent back
 * untouched with the customer's first message.
 */
@JsonClass(generateAdapter = true)
data class KusAssistant(
    val id: String,
    val dialog: String? = null,
    val node: String? = null,
    val initialMessages: List<Any>? = null,
    val publicName: String? = null,
    val avatarUrl: String? = null,
)
