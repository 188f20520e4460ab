/*
 * Moshi-serialized holder of a ttl, one shared keyset token and a list of org keyset tokens.
 */
package com.kustomer.core.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class KusPubnubAuth(
    val ttl: Double,
    var sharedKeyset: KusKeysetToken,
    var orgKeysets: List<KusKeysetToken>
)
