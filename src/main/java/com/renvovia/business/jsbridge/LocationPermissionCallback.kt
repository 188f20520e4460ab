package com.renvovia.business.jsbridge

import app.tasks.PermissionCallback
import app.vessel.bridge.BridgeCallback
import com.google.gson.JsonObject
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder

/**
 * Runs after the location permission request: a grant goes on to read the location, a refusal is
 * remembered for the page's later calls and answered with errorCode 2.
 */
class LocationPermissionCallback(
    private val vessel: CommonVesselInterface,
    private val priority: Int,
    private val timeoutSeconds: Int,
    private val handler: BridgeCallback
) : PermissionCallback {
    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        vessel.doLocationAction(priority, timeoutSeconds, handler)
    }

    override fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean) {
        vessel.locationPermissionDenied = true
        val errorResult = JsonObject().apply {
            addProperty("errorCode", 2)
            addProperty("reason", "No permission to get location")
        }
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(false, errorResult).toString())
    }
}
