package com.renvovia.business.body.user

/**
 * Names the customer-service channel of a WhatsApp connection request.
 */
data class WhatsappRequestBody(
    val channel: String,
)
