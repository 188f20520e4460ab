package com.kustomer.core.models

import com.squareup.moshi.JsonClass

/**
 * Body of the identity call: the signed JWT that logs the customer in.
 */
@JsonClass(generateAdapter = true)
data class KusIdentityPostBody(val authToken: String)
