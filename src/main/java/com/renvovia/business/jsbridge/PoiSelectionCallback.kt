/*
 * Handles a place chosen in the map popup. The popup is dismissed, and the result object is
 * wrapped under "result" with type "ola". The bridge call then completes successfully, and the
 * shared flag is set to mark it answered.
 */
package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.google.gson.JsonObject
import com.renvovia.business.widget.MapPopupView
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import kotlin.jvm.internal.Ref

class PoiSelectionCallback(
    private val mapView: MapPopupView,
    private val handler: BridgeCallback?,
    private val hasNotify: Ref.BooleanRef
) : (JsonObject) -> Unit {

    override fun invoke(resultObj: JsonObject) {
        mapView.dismiss()
        val data: JsonObject = JsonObject().apply {
            addProperty("type", "ola")
            add("result", resultObj)
        }
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(true, data).toString())
        hasNotify.element = true
    }
}
