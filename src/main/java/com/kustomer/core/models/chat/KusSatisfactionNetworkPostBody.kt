package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * Body that submits the customer's satisfaction rating for a conversation.
 */
@JsonClass(generateAdapter = true)
data class KusSatisfactionNetworkPostBody(val rating: Int)
