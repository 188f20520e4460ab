/*
 * Handles the two buttons of the notification-permission reminder. Each button increments a
 * counter stored in app preferences under the push_status_checked_times key and then dismisses the
 * dialog. Only action 0 first opens the system notification settings for this app.
 */
package com.renvovia.business.widget.dialog

import android.view.View
import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import app.util.AppUtils

class PushReminderClickListener(private val reminder: CenterDialogNotificationPermission, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both actions count how often the push status prompt was handled
        when(action) {
            0 -> {
                // Settings are opened for this app's own package name and uid, taken from the
                // dialog's context.
                AppUtils.openNotificationSettings(reminder.context, reminder.context.packageName, reminder.context.applicationInfo.uid)
                // Reads the stored count, adds one with the prefix increment, and writes it back,
                // so a stored 2 becomes 3.
                var timesGoToSettings = AppCacheHelper.getIntPref(AppContext.getContext(), "push_status_checked_times")
                AppCacheHelper.putIntPref(AppContext.getContext(), "push_status_checked_times", ++timesGoToSettings)
                reminder.dismiss()
            }
            else -> {
                var timesGoToSettings = AppCacheHelper.getIntPref(AppContext.getContext(), "push_status_checked_times")
                AppCacheHelper.putIntPref(AppContext.getContext(), "push_status_checked_times", ++timesGoToSettings)
                reminder.dismiss()
            }
        }
    }
}
