package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/** Body that marks messages as read by the customer. */
@JsonClass(generateAdapter = true)
data class KusReadNetworkPostBody(val read: Boolean = true)
