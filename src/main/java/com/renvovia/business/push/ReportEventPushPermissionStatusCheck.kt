/*
 * Sends a push permission status event (type 3) at most once per local calendar day for the
 * current country. The last send date is kept as a yyyy-MM-dd string in app preferences.
 */
package com.renvovia.business.push

import app.context.AppContext
import app.context.AppUtils
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.push.body.PushRequestBody
import com.renvovia.business.push.util.PushReporter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun reportEventPushPermissionStatusCheck() {
    var tmpLastCheckTime: String? = null
    val app = AppContext.getApplication()
    val isoCountryCode = CountryConfig.getCountryOrDefault()
    // For "IN", a non-empty "_india" value wins over the "_in" key, so the write below updates
    // both.
    if (isoCountryCode == "IN" && AppCacheHelper.getStringPref(app, "push_permission_check_date_india", "")?.isNotEmpty() == true) {
        tmpLastCheckTime = AppCacheHelper.getStringPref(app, "push_permission_check_date_india", "")
    } else {
        tmpLastCheckTime = AppCacheHelper.getStringPref(app, "push_permission_check_date_" + isoCountryCode.lowercase(), "")
    }

    // The day string follows the device's default locale and time zone, so a stored value matches
    // today's only when both were formatted under the same settings.
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val day = dateFormat.format(Date())

    // A missing value or any date other than today's triggers a send. For example, a value saved
    // yesterday differs from today's string, so the event goes out again.
    if (AppUtils.isBlankOrNull(tmpLastCheckTime) || tmpLastCheckTime != day) {
        val pushRequestString = PushRequestBody(3)
        PushReporter.getInstance().sendEvent(pushRequestString)

        // The date is stored only after sendEvent returns, so a throwing sendEvent leaves the old
        // value and the next call retries.
        AppCacheHelper.putStringPref(app, "push_permission_check_date_" + isoCountryCode.lowercase() , dateFormat.format(Date()))
        if (isoCountryCode == "IN") {
            AppCacheHelper.putStringPref(app, "push_permission_check_date_india", dateFormat.format(Date()))
        }
    }
}
