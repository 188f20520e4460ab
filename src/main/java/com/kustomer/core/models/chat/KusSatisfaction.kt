package com.kustomer.core.models.chat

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
    /** The customer's rating, 1 to 5, once given. */
    val rating: Int? = null,
) {
    @Transient
    var timetoken: Long = 0L

    @Transient
    var rawJson: Any? = null
}

/**
 * The survey form; introduction is the text shown above its questions, ratingPrompt asks for the
 * rating, lowLabel and highLabel name the two ends of the scale.
 */
@JsonClass(generateAdapter = true)
data class KusSatisfactionForm(
    val introduction: String? = null,
    val ratingPrompt: String? = null,
    val lowLabel: String? = null,
    val highLabel: String? = null,
)
