// Stand-in for com.pubnub.api.callbacks.SubscribeCallback (PubNub Kotlin SDK 7-8, not served): the
// events of a subscription; the stand-in client delivers none.
package com.pubnub.api.callbacks

import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult

abstract class SubscribeCallback {
    abstract fun status(pubnub: PubNub, pnStatus: PNStatus)

    abstract fun message(pubnub: PubNub, pnMessageResult: PNMessageResult)

    abstract fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult)

    abstract fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult)

    abstract fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult)

    abstract fun objects(pubnub: PubNub, objectEvent: PNObjectEventResult)
}
