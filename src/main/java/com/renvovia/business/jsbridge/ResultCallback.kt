/*
 * Passes a boolean outcome from the result or share listener to the bridge callback as a
 * serialized Result; each type branch sends the same reply.
 */
package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import callback.ResultListener
import listener.ShareResultListener

class ResultCallback(val handler: BridgeCallback, val type:Int) : ResultListener, ShareResultListener {
    override fun onResult(success: Boolean) {
        when(type){
          0 -> handler.complete(CommonVesselInterface.Result(success).toString())
          1 -> handler.complete(CommonVesselInterface.Result(success).toString())
          else -> handler.complete(CommonVesselInterface.Result(success).toString())
        }
    }
}
