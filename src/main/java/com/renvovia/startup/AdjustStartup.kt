/*
 * Sets up the Adjust SDK in the main process only, after MainStartup and off the main thread. It
 * picks a different URL strategy when CountryConfig reports the bridge uninitialized, then starts
 * the SDK. It then turns tracking on or off from a saved user choice and a compliance config.
 */
package com.renvovia.startup

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.adjust.sdk.LogLevel
import com.rousetime.android_startup.AndroidStartup
import com.renvovia.base.MainApplication
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.pop.BottomPopHelper
import util.DensityUtils
import app.device.EnvManager

/***
 * 进行Adjust接入，上报数据。
 */
class AdjustStartup : AndroidStartup<Boolean>() {
    private val isMainProcess = MainApplication.isMainProcess

    private fun initAdjust(context: Context) {
        // Returning here means other processes never reach initSdk.
        if (!isMainProcess) return
        EnvManager.isDebug()
        var token = ""
        if (EnvManager.provider != null){
            EnvManager.provider
            token = "YOUR_ADJUST_APP_TOKEN"
        }
        val adjustConfig = AdjustConfig(context, token, AdjustConfig.ENVIRONMENT_PRODUCTION)
        val bridgeUninitialized = CountryConfig.isBridgeUninitialized()
        // Requests then go to the listed domains with subdomains, without data residency.
        if (bridgeUninitialized) {
            adjustConfig.setUrlStrategy(
                listOf("adjust.net.in", "adjust.com"), // IndianUrl
                true, // useSubdomains
                false // isDataResidency
            )
        }
        adjustConfig.setProcessName(context.packageName)
        EnvManager.isDebug()
        adjustConfig.setLogLevel(LogLevel.ERROR)

        // 初始化adjust
        Adjust.initSdk(adjustConfig)
        val currentResponse = BottomPopHelper.loadResponse()
        // Without a saved response the user is treated as not having turned personalization off.
        val currentSetOff = currentResponse != null && !currentResponse.adPersonalizationEnable
        val ignoreUserSetting = DensityUtils.getComplianceConfig()?.enable == true && 
                DensityUtils.getComplianceConfig()?.adjustPersonalizationIgnoreUserSetting == false
        // Example: compliance enabled, adjustPersonalizationIgnoreUserSetting false and
        // adPersonalizationEnable false disable Adjust. A null config, a flag of true or no saved
        // response instead enable it with third-party sharing.
        if (ignoreUserSetting && currentSetOff) {
            Adjust.disable()
        } else {
            Adjust.enable()
            Adjust.trackThirdPartySharing(AdjustThirdPartySharing(true))
        }
    }

    override fun callCreateOnMainThread(): Boolean = false

    override fun create(context: Context): Boolean {
        initAdjust(context)
        return true
    }

    override fun waitOnMainThread(): Boolean = false

    override fun dependenciesByName(): MutableList<String> = mutableListOf(
        MainStartup::class.java.canonicalName ?: "com.renvovia.startup.MainStartup"
    )
}
