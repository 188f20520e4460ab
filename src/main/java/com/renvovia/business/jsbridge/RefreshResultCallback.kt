/*
 * Holds a bridge reply until a string arrives. The string argument is ignored, and the result flag
 * and data fixed at construction are sent instead.
 */
package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder

/**
 * <p>
 * 功能描述：Handles refresh result callback.
 * </p>
 */
class RefreshResultCallback(
    private val handler: BridgeCallback?,
    private val result: Boolean,
    private val data: Any?
) : (String) -> Unit {
    override fun invoke(it: String) {
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(result, data).toString())
    }
}
