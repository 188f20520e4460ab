/*
 * Runs one deferred bridge action chosen by type: 0 opens an entrance page from a fresh CsParam
 * and then replies success, while any other value asks the vessel to send its refresh result.
 */
package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper

class DelayedTask(private val vessel: CommonVesselInterface, private val handler: BridgeCallback, private val type:Int) : Runnable {
    override fun run() {
        when(type){
          0 -> {
              EntranceHelper.goUrl(vessel.context, CsParam(), true, null)
              handler.complete(CommonVesselInterface.Result(true).toString())
          }else -> vessel.callRefreshResult(handler, true, null)
       }
    }
}
