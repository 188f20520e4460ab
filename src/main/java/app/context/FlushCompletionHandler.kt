/*
 * Passes a posted Graph request's response to FocusChangeListener2.handleFlushResponse, along with
 * the app id pair, request, event collection and flush state captured at construction.
 */
package app.context

import app.crashshield.CrashShieldHandler
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import app.tasks2.ResultCallback
import com.facebook.appevents.AccessTokenAppIdPair

class FlushCompletionHandler(
    @JvmField val accessTokenAppId: AccessTokenAppIdPair,
    @JvmField val postRequest: GraphRequest,
    @JvmField val appEvents: AppEventCollection,
    @JvmField val flushState: FlushStateHolder
) : ResultCallback {

    /**
     * Hands the flush response to the response handler, guarded by the crash shield.
     */
    override fun onResult(response: GraphResponse) {
        // When the crash shield reports FocusChangeListener2 as crashing, the response is dropped
        // without calling it.
        if (CrashShieldHandler.isObjectCrashing(FocusChangeListener2::class.java)) return
        try {
            FocusChangeListener2.handleFlushResponse(
                accessTokenAppId,
                postRequest,
                response,
                appEvents,
                flushState
            )
        } catch (t: Throwable) {
            // Any Throwable, errors included, goes to the crash shield instead of escaping the
            // callback.
            CrashShieldHandler.handleThrowable(FocusChangeListener2::class.java, t)
        }
    }
}
