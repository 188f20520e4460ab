// Stand-in for a helper of the PubNub Kotlin SDK 7-8 (not served): runs the given block.
package com.pubnub.extension

fun a(block: Function0<Unit>) {
    block.invoke()
}
