// Stand-in for com.pubnub.api.PNConfiguration (PubNub Kotlin SDK 7-8, not served): the client settings.
// origin is where the stand-in's calls go: the chat's real-time replacement (the shop backend's
// /pubnub/ calls), set by the JVM property pubnub.origin; without it, PubNub's own host, which the
// stand-in can't reach, so its calls answer with an error.
package com.pubnub.api

import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.retry.RetryConfiguration

class PNConfiguration(val userId: UserId) {
    var publishKey: String = ""
    var subscribeKey: String = ""
    var isSecure: Boolean = true
    var logVerbosity: PNLogVerbosity = PNLogVerbosity.NONE
    var retryConfiguration: RetryConfiguration = RetryConfiguration.None
    var origin: String = System.getProperty("pubnub.origin") ?: "https://ps.pndsn.com/"
}
