package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * Contact details the app attaches to the chat customer.
 */
@JsonClass(generateAdapter = true)
data class KusCustomerDescribeAttributes(
    val emails: List<KusEmail>? = null,
    val phones: List<KusPhone>? = null
)

data class KusEmail(val email: String)

data class KusPhone(val phone: String)
