/*
 * Reacts to writes of the deeplink preference by passing the new link to the launcher activity's
 * routeToPage, tagged linkWakeUp.
 */
package com.renvovia

import android.content.SharedPreferences
import app.context.AppUtils

class DeepLinkPrefListener(val activity: MyLauncherActivity) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
        if ("deeplink" == key) {
            val deeplink = sp.getString(key, null)
            // Skipped until startupDone is true, and for a null or blank link.
            if (activity.startupDone && !AppUtils.isBlankOrNull(deeplink)) activity.routeToPage(deeplink, "linkWakeUp")
        }
    }
}
