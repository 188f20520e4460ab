// Stand-in for com.pubnub.api.PubNubException (PubNub Kotlin SDK 7-8, not served).
package com.pubnub.api

class PubNubException(val errorMessage: String?) : Exception(errorMessage)
