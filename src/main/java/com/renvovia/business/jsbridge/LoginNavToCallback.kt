package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import jp.RouterHelper

/**
 * After a login started by the page: on success opens url and closes pages as finishPageType asks;
 * either way the page gets the outcome.
 */
class LoginNavToCallback(
    private val handler: BridgeCallback,
    private val vessel: CommonVesselInterface,
    private val finishPageType: String,
    private val url: String
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result != null) {
            RouterHelper.navigate(vessel.context, url)
            vessel.finishPage(finishPageType)
        }
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(result != null, result).toString())
    }
}
