package bridge

/** The callback a native callHandler call waits on until the page returns its value. */
typealias JsCallback = callback.BridgeCallback
