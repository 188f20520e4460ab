package location

import app.device.EnvManager
import app.vessel.bridge.BridgeCallback
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.JsonObject
import com.renvovia.business.jsbridge.CommonVesselInterface
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import kotlin.jvm.internal.Ref

/**
 * A failed location request answers the page with errorCode, unless the timeout or a result has
 * answered already; the pending timeout is dropped.
 */
class LocationFailureListener(
    private val hasNotify: Ref.BooleanRef,
    private val errorCode: Int,
    private val handler: BridgeCallback,
    private val timeoutRunnable: Runnable
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (hasNotify.element) return
        hasNotify.element = true
        EnvManager.mainHandler.removeCallbacks(timeoutRunnable)
        val payload = JsonObject().apply {
            addProperty("errorCode", errorCode)
            addProperty("reason", e.message)
        }
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(false, payload).toString())
    }
}
