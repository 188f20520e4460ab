/*
 * Serves two unrelated roles, chosen by the constructor, and the untyped fields are cast according
 * to that role. The offline-zip constructor handles download results: it dispatches a success or
 * failure event through NBManager and records the app's load state in the manager. On success it
 * also extracts the package. The logger constructor wraps AnalyticsLogger: logEvent sends the
 * bundle, then blocks until onEvent sees "_ae" or the wait times out. Calling a method that
 * belongs to the other role fails with a ClassCastException.
 */
package app.material

import android.os.Bundle
import android.util.Log


import app.events.EventLogger
import app.events.EventReceiver
import app.logging.AnalyticsLogger
import app.offline.OfflineRingBuffer as OfflineZipManager

import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.VesselUtils
import com.renvovia.vessel.bean.ManifestBean
import com.renvovia.vessel.http.HttpCallback

import java.io.File
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref


class OfflineZipCallback : HttpCallback, EventLogger, EventReceiver {
    /**
     * In the zip role these hold the AppMeta, trace id, manager and 7z flag. In the logger role
     * they hold the AnalyticsLogger, TimeUnit and lock object, and state is the current latch.
     */
    @JvmField
    val delegate: Any?

    @JvmField
    val argument: Any?

    @JvmField
    val helper: Any?

    @JvmField
    var state: Any? = null

    override fun onError(msg: String) {
        val appMeta = delegate as ManifestBean.AppMeta
        val params = mapOf(
            "url" to appMeta.zipUrl,
            "traceId" to (argument as String),
            "7zUrl" to appMeta.sevenUrl
        )
        val event = NbEventBean(
            PERF_CALLBACK,
            extend = mapOf<String, Any?>("eventName" to "offlineZip:load:fail", "page" to "vApp:offlineZip", "params" to params)
        )
        NBManager.getInstance().dispatchEvent(PageManager.pager, event)
        val manager = helper as OfflineZipManager
        // onComplete checks this failure state so that it skips installing the package.
        manager.loadStates.put(appMeta.appId, manager.failureState)
    }

    /**
     * The downloader calls this after onError too; only a download that did not fail is
     * installed, from the file downloadPackage named in the package's directory.
     */
    override fun onComplete() {
        val appMeta = delegate as ManifestBean.AppMeta
        val manager = helper as OfflineZipManager
        if (manager.loadStates[appMeta.appId] == manager.failureState) return
        val sep = File.separator
        // For example, cacheDirPath "/c", appId "ABC", version "1.2" and a false flag give
        // "/c/pkg/abc/1.2/cache.zip".
        val fileName = if ((state as Ref.BooleanRef).element) "cache.7z" else "cache.zip"
        onSuccess(manager.cacheDirPath + sep + "pkg" + sep + appMeta.appId.lowercase(Locale.ROOT) + sep + appMeta.version + sep + fileName)
    }

    fun onSuccess(filePath: String) {
        val appMeta = delegate as ManifestBean.AppMeta
        val params = mapOf(
            "url" to appMeta.zipUrl,
            "traceId" to (argument as String),
            "7zUrl" to appMeta.sevenUrl
        )
        val event = NbEventBean(
            PERF_CALLBACK,
            extend = mapOf<String, Any?>("eventName" to "offlineZip:load:success", "page" to "vApp:offlineZip", "params" to params)
        )
        NBManager.getInstance().dispatchEvent(PageManager.pager, event)
        val manager = helper as OfflineZipManager
        // A null cacheDirPath throws here, after the success event has already been dispatched.
        VesselUtils.extractPackage(appMeta, manager.cacheDirPath!!, filePath, (state as Ref.BooleanRef).element)
        // The success state is written only after extraction returns, so an exception during
        // extraction leaves the previous state in place.
        manager.loadStates.put(appMeta.appId, manager.successState)
    }

    override fun logEvent(bundle: Bundle?) {
        // The lock lets only one caller at a time own the latch in state.
        synchronized(helper!!) {
            Objects.toString(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            // The latch is created before logEvent is called so that an "_ae" arriving during the
            // call still releases it.
            state = CountDownLatch(1)
            (delegate as AnalyticsLogger).logEvent(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            try {
                // Waits at most 500 of the constructor's TimeUnit. A timeout and an interruption
                // both just end the wait.
                if ((state as CountDownLatch).await(500, argument as TimeUnit)) {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                }
            } catch (e: InterruptedException) {
            }
            // With state cleared, later onEvent calls do nothing until the next logEvent.
            state = null
        }
    }

    override fun onEvent(name: String?, bundle: Bundle?) {
        // Returns when no logEvent is waiting. Only "_ae" releases the latch.
        val latch = state as CountDownLatch? ?: return
        if ("_ae" == name) {
            latch.countDown()
        }
    }

    constructor(logger: AnalyticsLogger, timeUnit: TimeUnit) {
        // helper holds a private object used only as the lock in logEvent.
        helper = Any()
        delegate = logger
        argument = timeUnit
    }

    constructor(appMeta: ManifestBean.AppMeta, traceId: String, manager: OfflineZipManager, flag: Ref.BooleanRef) {
        delegate = appMeta
        argument = traceId
        helper = manager
        state = flag
    }
}

/**
 * Event type shared by both the load-success and load-fail events.
 */
private const val PERF_CALLBACK = "callback"
