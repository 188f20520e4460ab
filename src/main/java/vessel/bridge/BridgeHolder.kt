package vessel.bridge

import androidx.camera.camera2.internal.h2_2
import vessel.listener.WebViewEventListener

/**
 * Points from a WebView or a bridge back to the engine that holds both.
 */
class BridgeHolder(@JvmField val engine: h2_2) : WebViewEventListener {
    /** The engine whose WebView the bridge talks to. */
    val container: h2_2
        get() = engine
}
