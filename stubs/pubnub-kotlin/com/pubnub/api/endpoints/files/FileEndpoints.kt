// Stand-ins for the file endpoints of the PubNub Kotlin SDK 7-8 (not served): a(endpoint, callback)
// runs the call and answers on callback, which with no network is always an error status.
package com.pubnub.api.endpoints.files

import com.pubnub.api.Endpoint
import com.pubnub.api.models.consumer.PNStatus

class GetFileUrl : Endpoint<Any, Any>() {
    companion object {
        @JvmStatic
        fun a(endpoint: GetFileUrl, callback: Function2<Any?, Any?, Unit>) {
            endpoint.async { result: Any?, status: PNStatus -> callback.invoke(result, status) }
        }
    }
}

class SendFile : Endpoint<Any, Any>() {
    companion object {
        @JvmStatic
        fun a(endpoint: SendFile, callback: Function2<Any?, Any?, Unit>) {
            endpoint.async { result: Any?, status: PNStatus -> callback.invoke(result, status) }
        }
    }
}
