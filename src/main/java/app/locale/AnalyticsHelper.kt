/*
 * Lazily builds one AnalyticsHelper and, with it, a ValueHolder that wraps an ExecutorHolder made
 * from the application; the logging functions read that holder to send events. getInstance must
 * run first, because until then helper is null and logging cannot reach the ExecutorHolder. Both
 * logging functions pass the same tracking gate before they touch the holder, and buildItemBundle
 * builds the parameters that logValueEvent forwards.
 */
package app.locale

import android.os.Bundle

import app.context.AppContext
import app.context.AppUtils
import app.context.ExecutorHolder

import com.renvovia.business.pop.BottomPopHelper

import app.crashshield.CrashShieldHandler

import ui.placeholder.PlaceholderDrawable

import util.Preconditions

/**
 * The analytics entry points; one instance is made, by getInstance.
 */
class AnalyticsHelper(@JvmField val kind: Int) {

    companion object {

        @Suppress("StaticFieldLeak")
        @Volatile
        @JvmField
        var instance: AnalyticsHelper? = null

        @JvmField
        var helper: ValueHolder? = null

        @JvmStatic
        fun getInstance(): AnalyticsHelper {

            if (instance == null) {
                // Double-checked locking: instance is volatile, and the second check inside the
                // lock stops two threads from each building a helper.
                synchronized(AnalyticsHelper::class.java) {
                    if (instance == null) {
                        instance = AnalyticsHelper(0)
                        // helper is assigned only here, so it stays null until the first
                        // getInstance call.
                        helper = ValueHolder().apply {
                            value = ExecutorHolder(AppContext.getApplication(), null)
                        }
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun buildItemBundle(currency: String?, content: String?, contentId: String?, contentType: String?) =
            Bundle().apply {
                putString("fb_currency", currency)
                putString("fb_content_type", contentType)
                // Currency and content type are always put, even when null, while contentId and
                // content are left out when AppUtils.isBlankOrNull reports them blank or null.
                if (!AppUtils.isBlankOrNull(contentId)) {
                    putString("fb_content_id", contentId)
                }
                if (!AppUtils.isBlankOrNull(content)) {
                    putString("fb_content", content)
                }
            }


        @JvmStatic
        fun logValueEvent(bundle: Bundle?, eventName: String?, value: Double?) {
            // The gate receives the cached adPersonalizationEnable flag, or true when no response
            // is cached; when isTrackingAllowed returns false the event is dropped and nothing
            // else runs.
            AppContext.isTrackingAllowed(
                BottomPopHelper.cachedResponse?.let {
                    it.adPersonalizationEnable
                } ?: run {
                    true
                }
            ).also {
                if (!it) {
                    return
                }
            }

            val holder = helper
            Preconditions.checkNotNull(holder, "Argument must not be null")
            // A null value throws here, after the gate has passed, so callers must supply an
            // amount; the name, amount and bundle then go to the ExecutorHolder's logEvent.
            val doubleValue: Double = value!!

            (holder!!.value as ExecutorHolder).logEvent(eventName, doubleValue, bundle)


        }

        @JvmStatic
        fun logEvent(eventName: String?) {
            // Same tracking gate as logValueEvent.
            AppContext.isTrackingAllowed(
                BottomPopHelper.cachedResponse?.let {
                    it.adPersonalizationEnable
                } ?: run {
                    true
                }
            ).also {
                if (!it) {
                    return
                }
            }

            val holder = helper
            Preconditions.checkNotNull(holder, "Argument must not be null")

            (holder!!.value as ExecutorHolder).let {
                // Once CrashShieldHandler has recorded a failure for this holder, later events are
                // skipped. A new failure is handed to protect rather than thrown to the caller.
                if (!CrashShieldHandler.isProtected(it)) {
                    try {
                        it.logEventByName(null, eventName)
                    } catch (e: Throwable) {
                        CrashShieldHandler.protect(it, e)
                    }
                }
            }


        }

        /**
         * Each call builds a new PlaceholderDrawable from the application; nothing is cached.
         */
        @JvmStatic
        fun createService() = PlaceholderDrawable(AppContext.getApplication())
    }
}
