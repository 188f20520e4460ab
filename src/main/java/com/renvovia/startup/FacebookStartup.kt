/*
 * Sets up the Facebook SDK as a startup task that the startup framework runs after MainStartup,
 * off the main thread and without making the main thread wait. Work happens only in the main
 * process: the SDK is initialized, automatic event logging is switched on, the app events logger
 * is set up, and ad personalization is set from BottomPopHelper.loadResponse().
 */
package com.renvovia.startup

import android.content.Context
import app.context.AppContext
import app.context.ExecutorHolder
import com.rousetime.android_startup.AndroidStartup
import com.renvovia.base.MainApplication
import com.renvovia.business.pop.BottomPopHelper
import app.device.EnvManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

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
        FacebookSdk.sdkInitialize(appContext)
        // Switch automatic app event logging on (stored in the SDK's user settings)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.fullyInitialize()
        // Touch the shared executor so it is created early
        ExecutorHolder.executor
        AppEventsLogger.initializeLib(AppContext.getApplication(), null)
        EnvManager.isDebug()

        val response = BottomPopHelper.loadResponse()
        // A null response or a null flag counts as enabled; only an explicit false turns
        // personalization off.
        AppContext.setAdPersonalizationEnabled(response?.adPersonalizationEnable != false)
    }
}
