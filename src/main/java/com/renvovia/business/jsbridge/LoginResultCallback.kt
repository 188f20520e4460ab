package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder

/** Answers the page's login call with the user info the login ended with, or a failure. */
class LoginResultCallback(private val handler: BridgeCallback) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(result != null, result).toString())
    }
}
