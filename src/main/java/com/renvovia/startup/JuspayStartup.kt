/*
 * Schedules a delayed Juspay pre-initialization as a startup task run after MainStartup, off the
 * main thread and without blocking it. Only in the main process, and only when
 * CountryConfig.isBridgeUninitialized() holds, does it post a job that after 6000 ms hands
 * JuspayService.preInit to the shared thread pool; create returns true either way.
 */
package com.renvovia.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import com.renvovia.base.MainApplication
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.util.ThreadPoolManager
import com.xiaojinzi.component.impl.service.ServiceManager
import app.device.EnvManager
import payment.JuspayService

class JuspayStartup : AndroidStartup<Boolean>() {

    private val isMainProcess = MainApplication.isMainProcess

    override fun dependenciesByName(): List<String> {
        return listOf(
            MainStartup::class.java.canonicalName ?: "com.renvovia.startup.MainStartup"
        )
    }

    override fun create(context: Context): Boolean {
        initJuspay(context)
        return true
    }

    override fun callCreateOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = false

    private fun initJuspay(context: Context) {
        // Delayed pre-init on a background thread
        if (isMainProcess) {
            if (CountryConfig.isBridgeUninitialized()) {
                EnvManager.mainHandler.postDelayed({
                    ThreadPoolManager.getInstance().execute {
                        // If ServiceManager.get returns null, the safe call skips preInit
                        // silently.
                        ServiceManager.get(JuspayService::class.java)?.preInit(context)
                    }
                }, 6000L)
            }
        }
    }
}
