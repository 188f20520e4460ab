/*
 * Supplies the ad id for logging: the stored "uuid" preference, defaulting to UtmParams' uuid, and
 * only when that lookup returns null, MainStartup.getAdId for the constructor's application.
 */
package com.renvovia.startup

import android.app.Application
import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import utm.UtmParams

internal class ConfigLogAdId(private val application: Application) : () -> String {
    override fun invoke(): String {
        return AppCacheHelper.getStringPref(AppContext.getApplication(), "uuid", UtmParams.getInstance().uuid)
        ?: MainStartup.getAdId(application)
    }
}
