/*
 * Runs from the permission-denied dialog on the album path. It opens this app's details page in
 * system settings, where the permission can be granted by hand, using the deprecated
 * startActivityForResult with request code 1025.
 */
package com.renvovia.goods.search.base

import androidx.activity.ComponentActivity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class PhotoDeniedCallback(
    private val activity: ComponentActivity,
    private val permissions: List<String>
) : Function0<Unit> {
    override fun invoke() {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)),
            REQ_ID_START_APP_SETTING
        )
    }

    private companion object {
        const val REQ_ID_START_APP_SETTING = 1025
    }
}
