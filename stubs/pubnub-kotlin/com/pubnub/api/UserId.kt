// Stand-in for com.pubnub.api.UserId (PubNub Kotlin SDK 7-8, not served).
package com.pubnub.api

data class UserId(val value: String)
