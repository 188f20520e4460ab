/*
 * Runs one of two background tasks chosen by the constructor: it either persists a crash report
 * through a ReportHandler's store, or reads the install referrer to cache it and follow any
 * landing page it names. The referrer branch always ends the client's connection, even when
 * reading throws.
 */
package com.google.firebase.crashlytics.internal.common

import android.net.Uri
import android.util.Log
import app.context.AppContext
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.renvovia.MyLauncherActivity
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.cache.VLoginResponseHandler
import persistence.ReportHandler
import persistence.ReportStore
import report.CrashReport

/** Runnable shared by several callers; [a] selects which task runs. */
class x_2 private constructor(
    @JvmField val a: Int,
    @JvmField val d: Any,
    @JvmField val e: Any,
    @JvmField val c: String?,
    @JvmField val b: Boolean
) :
    Runnable {
    constructor(d: ReportHandler, e: CrashReport, c: String?, b: Boolean) : this(0, d, e, c, b)

    constructor(d: InstallReferrerClient, e: MyLauncherActivity, c: String?, b: Boolean) : this(1, d, e, c, b)

    override fun run() {
        when (a) {
            0 -> {
                val handler = d as ReportHandler
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
                (handler.store as ReportStore).persistReport(e as CrashReport, c, b)
            }

            else -> {
                val client = d as InstallReferrerClient
                val activity = e as MyLauncherActivity
                try {
                    val response: ReferrerDetails = client.installReferrer
                    val str: String = response.installReferrer
                    VLoginResponseHandler.getInstance()
                    // commit writes the raw referrer synchronously before any parsing.
                    AppCacheHelper.getEditor(AppContext.getContext()).putString("referrer", str).commit()
                    val decoded = Uri.decode(str)
                    // Everything after the first landingPage= is taken, so a decoded value of
                    // utm_source=x&landingPage=orders gives orders, and any later parameters would
                    // be included.
                    val over =
                        if (decoded.contains("landingPage=")) decoded.substringAfter("landingPage=") else null
                    // Decoding a second time covers a landing page that was itself encoded inside
                    // the already encoded referrer.
                    val over2 = Uri.decode(over)
                    var temp = c
                    // The reported link falls back to c unless b is set and a landing page was
                    // found.
                    if (!over2.isNullOrEmpty() && b) {
                        temp = over2
                    }
                    AppCacheHelper.reportDeepLink(temp.orEmpty())
                    // Navigation depends only on a landing page being present, not on b.
                    if (!over2.isNullOrEmpty()) {
                        activity.runOnUiThread { activity.routeToPage(over2, "linkWakeUp") }
                    }
                } finally {
                    client.endConnection()
                }
            }

        }
    }
}
