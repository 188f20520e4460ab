package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/** Body that marks messages as delivered to the customer's device. */
@JsonClass(generateAdapter = true)
data class KusDeliveredNetworkPostBody(val delivered: Boolean = true)
