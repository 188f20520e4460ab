// Stand-in for com.pubnub.api.Endpoint (PubNub Kotlin SDK 7-8, not served): a call to the PubNub
// network; with no network it always completes with an error status and no result.
package com.pubnub.api

import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus

open class Endpoint<Input, Output> {
    fun async(callback: (result: Output?, status: PNStatus) -> Unit) {
        callback(null, PNStatus(PNStatusCategory.PNUnknownCategory, true, PubNubException("PubNub is not available")))
    }
}
