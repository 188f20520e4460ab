// Stand-in for com.pubnub.api.models.consumer.PNBoundedPage (PubNub Kotlin SDK 7-8, not served).
package com.pubnub.api.models.consumer

data class PNBoundedPage(val start: Long? = null, val end: Long? = null, val limit: Int? = null)
