// Stand-in for com.pubnub.api.PNConfiguration (PubNub Kotlin SDK 7-8, not served): the client settings.
package com.pubnub.api

import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.retry.RetryConfiguration

class PNConfiguration(val userId: UserId) {
    var publishKey: String = ""
    var subscribeKey: String = ""
    var isSecure: Boolean = true
    var logVerbosity: PNLogVerbosity = PNLogVerbosity.NONE
    var retryConfiguration: RetryConfiguration = RetryConfiguration.None
}
