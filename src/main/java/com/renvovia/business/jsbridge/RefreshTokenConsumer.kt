package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import io.reactivex.rxjava3.functions.Consumer

/**
 * Answers the page's refreshToken call: kind 0 receives the refreshed result and reports success,
 * any other kind receives the error and reports failure.
 */
class RefreshTokenConsumer(
    vessel: CommonVesselInterface,
    private val handler: BridgeCallback,
    private val kind: Int
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (kind == 0) {
            (handler as BridgeResponder).complete(CommonVesselInterface.Result(true, value).toString())
        } else {
            (handler as BridgeResponder).complete(CommonVesselInterface.Result(false, null).toString())
        }
    }
}
