// Stand-in for com.pubnub.api.Endpoint (PubNub Kotlin SDK 7-8, not served): a call to the PubNub
// network, run on a worker thread; its callback gets the result, or an error status when the call
// fails (or when the endpoint has no call: those the stand-in does not serve).
package com.pubnub.api

import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import java.util.concurrent.Executors

open class Endpoint<Input, Output>(private val call: (() -> Output)? = null) {
    fun async(callback: (result: Output?, status: PNStatus) -> Unit) {
        val call = call ?: return callback(null, PNStatus(PNStatusCategory.PNUnknownCategory, true, PubNubException("PubNub is not available")))
        workers.execute {
            val result = try {
                call()
            } catch (e: Exception) {
                return@execute callback(null, PNStatus(PNStatusCategory.PNUnknownCategory, true, PubNubException(e.toString())))
            }
            callback(result, PNStatus(PNStatusCategory.PNAcknowledgmentCategory, false, null))
        }
    }

    private companion object {
        val workers = Executors.newCachedThreadPool { Thread(it, "pubnub-call").apply { isDaemon = true } }
    }
}
