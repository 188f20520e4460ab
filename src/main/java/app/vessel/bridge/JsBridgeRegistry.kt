/*
 * Declares the native entry points for a vessel page's bridge calls. Every payload arrives as an
 * untyped Any?, so each implementation must check and convert its own argument, null included.
 * Methods that take a BridgeCallback can answer the page through complete(), while the four
 * without one give the page no way to get a reply.
 */
package app.vessel.bridge

/**
 * The native methods a vessel page may call through the bridge. Those with a [BridgeCallback]
 * answer the page through it; the others return nothing.
 */
interface JsBridgeRegistry {
    /**
     * This pairs with removeListener below, which takes no callback, so a removal cannot report
     * back to the page.
     */
    fun addListener(data: Any?, handler: BridgeCallback)

    fun addPhoneCalendar(data: Any?, handler: BridgeCallback)

    fun callBizAction(data: Any?, handler: BridgeCallback)

    fun choosePoi(data: Any?, handler: BridgeCallback)

    fun clearPreloadCache(data: Any?, handler: BridgeCallback)

    fun downloadFile(data: Any?, handler: BridgeCallback)

    fun firebaseRemoteConfigValue(data: Any?, handler: BridgeCallback)

    fun getLocation(data: Any?, handler: BridgeCallback)

    fun getSystemAppPushSetting(data: Any?, handler: BridgeCallback)

    fun getThirdLoginId(data: Any?, handler: BridgeCallback)

    fun getVapps(data: Any?, handler: BridgeCallback)

    fun hideLoading(data: Any?, handler: BridgeCallback)

    fun hideSoftInput(data: Any?, handler: BridgeCallback)

    fun login(data: Any?, handler: BridgeCallback)

    fun loginNavTo(data: Any?, handler: BridgeCallback)

    /**
     * This call is one-way, so the page gets no result from it.
     */
    fun logout(data: Any?)

    fun navigateBack(data: Any?, handler: BridgeCallback)

    fun navigateTo(data: Any?, handler: BridgeCallback)

    fun openSystemAppSettings(data: Any?, handler: BridgeCallback)

    fun postNotification(data: Any?)

    fun redirectTo(data: Any?, handler: BridgeCallback)

    fun reloadPage(data: Any?)

    fun removeListener(data: Any?)

    fun selectFile(data: Any?, handler: BridgeCallback)

    fun selectMedia(data: Any?, handler: BridgeCallback)

    fun setNativeParams(data: Any?, handler: BridgeCallback)

    fun setStatusBarAppearance(data: Any?, handler: BridgeCallback)

    fun setVappVersion(data: Any?, handler: BridgeCallback)

    fun shareTo(data: Any?, handler: BridgeCallback)

    fun showLoading(data: Any?, handler: BridgeCallback)

    fun switchCountry(data: Any?, handler: BridgeCallback)

    fun takeVideo(data: Any?, handler: BridgeCallback)

    /**
     * The parameter is named args, not data, so Kotlin callers that use named arguments must write
     * args, and an override that renames it draws a compiler warning.
     */
    fun uploadFile(args: Any?, handler: BridgeCallback)

    fun uploadVideo(data: Any?, handler: BridgeCallback)

    fun vibrateShort(data: Any?, handler: BridgeCallback)
}
