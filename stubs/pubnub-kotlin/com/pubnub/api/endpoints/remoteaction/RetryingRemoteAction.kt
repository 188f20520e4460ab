// Stand-in for com.pubnub.api.endpoints.remoteaction.RetryingRemoteAction (PubNub Kotlin SDK 7-8, not
// served): a(action, callback) runs the call and answers on callback; with no network, an error.
package com.pubnub.api.endpoints.remoteaction

import com.pubnub.api.Endpoint
import com.pubnub.api.models.consumer.PNStatus

class RetryingRemoteAction<T> : Endpoint<Any, T>() {
    companion object {
        @JvmStatic
        fun a(action: RetryingRemoteAction<*>, callback: Function2<Any?, Any?, Unit>) {
            action.async { result: Any?, status: PNStatus -> callback.invoke(result, status) }
        }
    }
}
