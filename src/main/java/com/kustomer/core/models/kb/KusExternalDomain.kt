package com.kustomer.core.models.kb

import com.squareup.moshi.JsonClass

/**
 * The knowledge base's own domain, used in place of its subdomain when set.
 */
@JsonClass(generateAdapter = true)
data class KusExternalDomain(
    val domainName: String?,
)
