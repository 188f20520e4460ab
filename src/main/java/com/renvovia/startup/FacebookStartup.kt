package com.renvovia.startup

import android.content.Context
import app.context.AppContext
import app.context.ExecutorHolder
import com.rousetime.android_startup.AndroidStartup
import com.renvovia.base.MainApplication
import com.renvovia.business.pop.BottomPopHelper
import app.fensatix.FensaTix
import app.device.EnvManager
import sdk.SdkSetup
import sdk.SdkUserSettings
import tracking.ConsumerFunction

/**
 * Startup task that runs after MainStartup, off the main thread and without making the main thread
 * wait; all of its work happens only in the main process.
 */
class FacebookStartup : AndroidStartup<Boolean>() {

    private val isMainProcess = MainApplication.isMainProcess

    override fun dependenciesByName(): List<String> {
        return listOf(
            MainStartup::class.java.canonicalName ?: "com.renvovia.startup.MainStartup"
        )
    }

    override fun create(context: Context): Boolean {
        initFacebook(context)
        return true
    }

    override fun callCreateOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = false

    private fun initFacebook(context: Context) {
        if (!isMainProcess) return
        val appContext = AppContext.getApplication()
        SdkSetup.initialize(appContext)

        // Switch the stored setting on; write it now if settings are loaded, otherwise load them first
        if (!FensaTix.isObjectCrashing(SdkUserSettings::class.java)) {
            try {
                val setting = SdkUserSettings.autoLogSetting
                setting.value = true
                setting.lastTimestamp = System.currentTimeMillis()
                if (SdkUserSettings.initialized.get()) {
                    SdkUserSettings.writeSetting(setting)
                } else {
                    SdkUserSettings.initializeIfNeeded()
                }
            } catch (e: Throwable) {
                // A failure in the settings update is handed to FensaTix rather than thrown, so
                // the SDK flags below are still set.
                FensaTix.handleThrowable(SdkUserSettings::class.java, e)
            }
        }

        SdkSetup.fullyInitialized = true
        // Touch the shared executor so it is created early
        ExecutorHolder.executor
        ConsumerFunction.initialize(AppContext.getApplication(), null)
        EnvManager.isDebug()
        // Cleared only after every step above has run.
        SdkSetup.pendingInit = false

        val response = BottomPopHelper.getCachedResponse()
        // A missing cached response counts as enabled; only an explicit false turns ad
        // personalization off.
        AppContext.setAdPersonalizationEnabled(response?.adPersonalizationEnable != false)
    }
}
