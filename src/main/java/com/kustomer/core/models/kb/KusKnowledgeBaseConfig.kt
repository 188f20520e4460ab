/*
 * Holds an optional domain plus required subdomain and base URL.
 */
package com.kustomer.core.models.kb

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KusKnowledgeBaseConfig(
    val domain: KusExternalDomain?,
    val subdomain: String,
    val baseUrl: String
)
