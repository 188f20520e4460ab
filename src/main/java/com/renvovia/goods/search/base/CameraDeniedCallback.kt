package com.renvovia.goods.search.base

import androidx.activity.ComponentActivity
import app.push.NotificationPayload
import app.tasks.PageRefreshable
import app.util.JumpUrlResolver

// permission denied
class CameraDeniedCallback(
    private val activity: ComponentActivity,
    private val permissions: List<String>
) : Function0<Unit> {
    /**
     * Opens the permission settings screen for the denied permissions under request code 1025.
     */
    override fun invoke() {
        JumpUrlResolver.startActivityForResult(
            NotificationPayload(activity, 9),
            PageRefreshable.getPermissionSettingIntent(activity, permissions),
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
