package app.vessel.bridge

/**
 * Hook methods the page may call asynchronously; each answers through its [BridgeCallback].
 */
interface JsInterfaceHook {
    fun obtainParams(key: Any?, handler: BridgeCallback)
}
