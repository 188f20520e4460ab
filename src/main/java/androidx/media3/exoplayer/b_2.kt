/*
 * Handles the result of connecting an InstallReferrerClient for the referrer string given at
 * construction. Only an OK response (0) with a ready client passes the client, activity, referrer
 * and flag to a background task on the shared thread pool. Every other outcome, including a
 * disconnect or an exception while submitting, reports the referrer directly through
 * AppCacheHelper.
 */
package androidx.media3.exoplayer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.MyLauncherActivity
import com.renvovia.common.util.ThreadPoolManager

class b_2 : InstallReferrerStateListener {
    @JvmField
    val a: Int

    @JvmField
    val c: Any?

    @JvmField
    var e: Any? = null

    @JvmField
    var d: Any? = null

    @JvmField
    var b: Boolean = false

    constructor(client: InstallReferrerClient, activity: MyLauncherActivity, installReferrer: String, flag: Boolean) {
        // The callbacks cast c, d and e back to the constructor's argument types, so they depend
        // on these assignments.
        a = 6
        c = client
        d = activity
        e = installReferrer
        b = flag
    }

    override fun onInstallReferrerServiceDisconnected() {
        AppCacheHelper.reportDeepLink(e as String)
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val installReferrer = e as String
        if (responseCode == 0) {
            val client = c as InstallReferrerClient
            if (client.isReady) {
                try {
                    val activity = d as MyLauncherActivity
                    val flag = b
                    ThreadPoolManager.getInstance()
                        .submit(com.google.firebase.crashlytics.internal.common.x_2(client, activity, installReferrer, flag))
                } catch (ex: Exception) {
                    AppCacheHelper.reportDeepLink(installReferrer)
                }
            } else {
                AppCacheHelper.reportDeepLink(installReferrer)
            }
        } else {
            AppCacheHelper.reportDeepLink(installReferrer)
        }
    }
}
