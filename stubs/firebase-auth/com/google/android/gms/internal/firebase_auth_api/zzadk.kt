// Stand-in for firebase-auth's web-flow helper (not served): with no browser to open, the web
// sign-in activity is closed as cancelled.
package com.google.android.gms.internal.firebase_auth_api

import android.app.Activity

object zzadk {
    @JvmStatic
    fun zzb(activity: Activity, applicationId: String?) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
