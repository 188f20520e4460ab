/*
 * Runnable that, in mode 0, replaces the delegate's pending calls with an empty list. In any other
 * mode it finishes the delegate's context if that is an Activity, and otherwise does nothing.
 */
package app.vessel.bridge

import android.app.Activity
import com.renvovia.vessel.component.bridge.dsbridge.DSBridgeDelegate

class BridgeTask(
    val delegate: DSBridgeDelegate,
    val mode : Int
) : Runnable {
    override fun run() {
        when(mode) {
            0 -> {
                delegate.pendingCalls = ArrayList() // Clear
            }
            else -> {
                val context = delegate.context
                if (context is Activity) context.finish()
            }
        }
    }
}
