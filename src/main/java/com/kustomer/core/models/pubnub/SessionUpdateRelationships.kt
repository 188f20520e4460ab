/*
 * Holds the customer relationship change of a session update, possibly null.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionUpdateRelationships(
    val customer: SessionUpdateObjectRelationship?
)
