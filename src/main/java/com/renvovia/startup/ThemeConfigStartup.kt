/*
 * Applies the grey theme configuration at startup, in the main process only. The callback turns on
 * cloud RUM only when the arms config is enabled and the start type is TYPE_ACTIVITY. Create runs
 * on the main thread, and the main thread waits for it.
 */
package com.renvovia.startup

import android.content.Context

import com.rousetime.android_startup.AndroidStartup
import com.renvovia.base.MainApplication
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.util.CommonUtils

import app.callback2.ValueAction
import app.common.support.CacheDelegate

import util.DensityUtils

class ThemeConfigStartup(private val startType: StartType) : AndroidStartup<Boolean>() {

    private val isMainProcess: Boolean = MainApplication.isMainProcess

    override fun dependenciesByName(): List<String> {
        // The literal is a fallback used when canonicalName is null.
        return listOf(MainStartup::class.java.canonicalName ?: "com.renvovia.startup.MainStartup")
    }

    override fun create(context: Context): Boolean {
        if (isMainProcess) {
            GreyConfigManager.fetchAndApply(
                ValueAction<Any?> { value ->
                    val configArmsConfig = DensityUtils.getArmsConfig()
                    // A null arms config counts as disabled.
                    if(configArmsConfig?.enable == true && startType == StartType.TYPE_ACTIVITY) {
                        CommonUtils.initCloudRum(context)
                    }
                },
                CacheDelegate(21),
                true
            )
        }

        return true
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        // The main thread blocks until create has returned.
        return true
    }
}
