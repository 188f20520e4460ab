// Stand-in for com.pubnub.api.models.consumer.PNStatus (PubNub Kotlin SDK 7-8, not served).
package com.pubnub.api.models.consumer

import com.pubnub.api.PubNubException
import com.pubnub.api.enums.PNStatusCategory

data class PNStatus(val category: PNStatusCategory, val error: Boolean, val exception: PubNubException?)
