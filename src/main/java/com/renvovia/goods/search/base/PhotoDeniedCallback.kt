package com.renvovia.goods.search.base

import androidx.activity.ComponentActivity
import app.push.NotificationPayload
import app.tasks.PageRefreshable
import app.util.JumpUrlResolver

class PhotoDeniedCallback(
    private val activity: ComponentActivity,
    private val permissions: List<String>
) : Function0<Unit> {
    /**
     * Sends the user to settings for the denied permissions. 1025 equals the camera variant's
     * 0x401.
     */
    override fun invoke() {
        JumpUrlResolver.startActivityForResult(
            NotificationPayload(activity, 9),
            PageRefreshable.getPermissionSettingIntent(activity, permissions),
            REQ_ID_START_APP_SETTING
        )
    }

    private companion object {
        const val REQ_ID_START_APP_SETTING = 1025
    }
}
