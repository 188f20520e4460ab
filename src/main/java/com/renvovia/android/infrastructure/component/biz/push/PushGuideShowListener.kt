package com.renvovia.android.infrastructure.component.biz.push

import android.content.DialogInterface
import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper

/**
 * Counts each showing of the push permission dialog in "push_status_checked_times", the count that
 * the home page compares with the dialog config's threshold.
 */
class PushGuideShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val application = AppContext.getApplication()
        val shownTimes = AppCacheHelper.getIntPref(application, "push_status_checked_times")
        AppCacheHelper.putIntPref(application, "push_status_checked_times", shownTimes + 1)
    }
}
