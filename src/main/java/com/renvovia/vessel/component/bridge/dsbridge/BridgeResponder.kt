package com.renvovia.vessel.component.bridge.dsbridge

/**
 * Answers one JavaScript call that came through the bridge.
 */
interface BridgeResponder {
    /** Sends the result and ends the call. */
    fun complete(result: Any?)

    /** Sends the value the page asked for; the call ends with it. */
    fun respond(result: Any?) = complete(result)

    /** Sends the result and ends the call. */
    fun send(result: Any?) = complete(result)
}
