// Stand-ins for the subscribe event engine of the PubNub Kotlin SDK 7-8 (not served): with no
// network there are no events, so a step of either loop has nothing to handle.
package com.pubnub.api.eventengine

class EventEngine {
    companion object {
        @JvmStatic
        fun a(engine: EventEngine) {
        }
    }
}

class EffectDispatcher {
    companion object {
        @JvmStatic
        fun a(dispatcher: EffectDispatcher) {
        }
    }
}
