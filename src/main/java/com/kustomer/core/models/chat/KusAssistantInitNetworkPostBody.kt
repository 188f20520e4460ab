package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * Body that starts a chat assistant: which assistant, and optionally which of its dialogs.
 */
@JsonClass(generateAdapter = true)
data class KusAssistantInitNetworkPostBody(
    val assistantId: String,
    val dialogId: String?
)
