/*
 * Pairs the after and before values of an object relationship, each nullable, for JSON mapping.
 */
package com.kustomer.core.models.pubnub

import com.kustomer.core.models.KusObjectRelationship
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionUpdateObjectRelationship(
    val after: KusObjectRelationship?,
    val before: KusObjectRelationship?
)
