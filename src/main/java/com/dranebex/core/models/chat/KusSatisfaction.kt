package com.dranebex.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * The satisfaction survey of a conversation. timetoken is the PubNub timetoken it arrived with,
 * and rawJson the document it was read from.
 */
@JsonClass(generateAdapter = true)
data class KusSatisfaction(
    val id: String,
    val conversationId: String? = null,
    val createdAt: Long? = null,
    val form: KusSatisfactionForm? = null,
) {
    @Transient
    var timetoken: Long = 0L

    @Transient
    var rawJson: Any? = null
}

/** The survey form; introduction is the text shown above its questions. */
@JsonClass(generateAdapter = true)
data class KusSatisfactionForm(
    val introduction: String? = null,
)
