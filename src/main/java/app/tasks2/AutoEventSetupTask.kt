/*
 * Asks the Graph API whether auto event setup is enabled for this device's advertiser ID. It
 * stores the answer, stamped with eventTime, in FacebookEventLogger's setup status. The request is
 * sent only when the logger's feature toggle is on, app settings allow codeless events and an
 * advertiser ID exists. The shared isFetching flag is cleared afterwards.
 */
package app.tasks2

import android.os.Bundle
import app.crashshield.CrashShieldHandler
import com.facebook.internal.FetchedAppSettingsManager as SessionStore
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.facebook.GraphRequest

class AutoEventSetupTask(private val eventTime: Long) : Runnable {
    override fun run() {
        // When CrashShieldHandler has marked the logger class, the task does nothing, and isFetching
        // stays set.
        if (!CrashShieldHandler.isProtected(FacebookEventLogger::class.java)) {
            try {
                if (FacebookEventLogger.featureToggle.isEnabled()) {
                    val settings = SessionStore.queryAppSettings(BackgroundExecutors.getAppId(), false)
                    if (settings != null && settings.codelessEventsEnabled) {
                        val identifiers = AppCacheHelper.getAttributionIdentifiers(BackgroundExecutors.getContext())
                        // Null when identifiers are missing or carry no advertiser ID, which skips
                        // the request.
                        val advertiserId = if (identifiers != null && identifiers.getAdvertiserId() != null) {
                            identifiers.getAdvertiserId()
                        } else {
                            null
                        }
                        if (advertiserId != null) {
                            val params = Bundle()
                            params.putString("advertiser_id", advertiserId)
                            params.putString("fields", "auto_event_setup_enabled")
                            val request = GraphRequest.newGraphPathRequest(null, "app", null)
                            request.parameters = params
                            // executeAndWait blocks this thread until the response returns; a null
                            // jsonObject leaves the saved status untouched.
                            val json = request.executeAndWait().jsonObject
                            if (json != null) {
                                val status = FacebookEventLogger.setupStatus
                                status.enabled = json.optBoolean("auto_event_setup_enabled", false)
                                status.fetchTime = eventTime
                                FacebookEventLogger.saveStatus(status)
                            }
                        }
                    }
                }
                // Reached on every path that throws nothing, including skipped requests; after a
                // throw only protect runs and the flag stays set.
                FacebookEventLogger.isFetching.set(false)
            } catch (e: Throwable) {
                CrashShieldHandler.protect(FacebookEventLogger::class.java, e)
            }
        }
    }
}
