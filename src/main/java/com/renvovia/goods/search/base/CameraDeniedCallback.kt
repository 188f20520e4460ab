package com.renvovia.goods.search.base

import androidx.activity.ComponentActivity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

// permission denied
class CameraDeniedCallback(
    private val activity: ComponentActivity,
    private val permissions: List<String>
) : Function0<Unit> {
    /**
     * Opens the app details settings, where the denied permissions can be granted, under request
     * code 1025.
     */
    override fun invoke() {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)),
            REQ_ID_START_APP_SETTING
        )
    }

    private companion object {
        /**
         * Equal to PhotoDeniedCallback's 1025, so both settings returns share one code.
         */
        const val REQ_ID_START_APP_SETTING = 0x401 // 1025
    }
}
