/*
 * Reports a render process loss only when the process crashed. The message carries the URL and
 * goes to Crashlytics as a RuntimeException and to CommonUtils. Losses without a crash are
 * ignored.
 */
package com.renvovia.startup

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renvovia.business.util.CommonUtils

class VesselRenderListener:InitVesselCallback {
    override fun onRenderProcessGone(didCrash: Boolean, url: String?) {
        if (didCrash) {
            val msg = "Render process gone with url: " + url + " didCrash: " + didCrash
            FirebaseCrashlytics.getInstance().recordException(RuntimeException(msg))
            CommonUtils.reportRenderProcessGone(msg)
        }
    }
}
