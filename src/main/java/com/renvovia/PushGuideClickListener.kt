/*
 * Handles the push guide buttons: kind 0 goes home, and any other kind opens this app's
 * notification settings.
 */
package com.renvovia

import android.view.View
import app.util.AppUtils

/**
 * Click listener of the push guide screen: skip, or open the notification settings.
 */
class PushGuideClickListener(
    val activity: PushGuideOpenActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.navigateToHome()

            else -> {
                // Cancelling and clearing the countdown keeps its onFinish from running once
                // settings are opened.
                activity.countDownTimer?.cancel()
                activity.countDownTimer = null
                activity.pendingNavigate = true
                val uid = activity.applicationInfo.uid
                AppUtils.openNotificationSettings(
                    activity,
                    activity.packageName,
                    uid
                )
            }
        }
    }
}
