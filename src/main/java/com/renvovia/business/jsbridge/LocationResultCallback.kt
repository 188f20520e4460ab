/*
 * Answers a pending location bridge call at most once. A non-null Location completes the call with
 * its latitude and longitude. A null one completes it with failure, errorCode 4 and a reason
 * string. In both cases the shared flag is set and the given Runnable is removed from the main
 * handler so it no longer runs.
 */
package com.renvovia.business.jsbridge

import android.location.Location
import app.vessel.bridge.BridgeCallback
import app.device.EnvManager
import com.google.gson.JsonObject
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import kotlin.jvm.internal.Ref

class LocationResultCallback(
    private val hasNotify: Ref.BooleanRef,
    private val handler: BridgeCallback?,
    private val callback: Runnable
) : (Location?) -> Unit {

    override fun invoke(location: Location?) {
        // The flag is passed in by reference, so a reply already made elsewhere through the same
        // flag makes this call a no-op.
        if (hasNotify.element) return
        if (location != null) {
            val latitude = location.latitude
            val longitude = location.longitude
            (handler as BridgeResponder).complete(
                CommonVesselInterface.Result(
                    true, JsonObject().apply {
                        addProperty("latitude", latitude)
                        addProperty("longitude", longitude)
                    }
                ).toString()
            )
            // Setting the flag before removing the Runnable means any later delivery returns early
            // at the check above.
            hasNotify.element = true
            EnvManager.mainHandler.removeCallbacks(callback)
        } else {
            (handler as BridgeResponder).complete(
                CommonVesselInterface.Result(
                    false,
                    JsonObject().apply {
                        addProperty(
                            "errorCode",
                            4
                        )
                        addProperty(
                            "reason",
                            "request location failed"
                        )

                    }
                ).toString()

            )
            hasNotify.element = true
            EnvManager.mainHandler.removeCallbacks(callback)
        }
    }
}
