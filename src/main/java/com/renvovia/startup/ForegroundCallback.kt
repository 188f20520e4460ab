/*
 * Reacts to the app moving between background and foreground. On background, it flushes and stops
 * FPS sampling, sends a TASK:BACKGROUND event to the current pager, flushes tracking and posts
 * MSG_APP_BACKGROUND. Unless MyLauncherActivity is on top, it then reads a config flag and may end
 * the process. On foreground, it sets c_2.d, refreshes config and the vessel manifest, language,
 * grey config and experiments, and posts MSG_APP_FOREGROUND.
 */
package com.renvovia.startup

import android.content.Context
import androidx.media3.common.a_2
import androidx.work.b0_2
import com.bumptech.glide.c_2
import com.bumptech.glide.e_2
import com.renvovia.MyLauncherActivity
import com.renvovia.android.domain.home.LanguageCache
import com.renvovia.android.domain.home.RouterConfigApplier
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.msg.MessageId
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.util.LogHelper2
import com.renvovia.common.util.ActivityStack
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.vessel.cache.VesselCache
import config.ConfigCenter
import app.device.EnvManager
import app.fps.FpsMonitor
import lifecycle.LifecycleListener
import org.greenrobot.eventbus.EventBus
import albedor.EventTracker
import perf.AbBucket
import vessel.VesselMessage
import java.util.Locale
import kotlin.system.exitProcess

internal class ForegroundCallback(
  private val context: Context,
  private val startup: MainStartup
) : LifecycleListener {
    override fun onBackground() {
        FpsMonitor.flush()
        FpsMonitor.stop()

        NBManager.getInstance()
            .dispatchEvent(
                PageManager.getPager(),
                NbEventBean("callback", null, null, "TASK:BACKGROUND", null, null, null, null, null, null, null, null, null, "app-e28098ae")
            )
        EventTracker.flush()

        EventBus.getDefault().post(VesselMessage(MessageId.MSG_APP_BACKGROUND))

        // While MyLauncherActivity is the top activity, the flag is not read and the process is
        // never ended here.
        if (ActivityStack.getTopActivity() !is MyLauncherActivity) {
            // The key depends on CountryConfig.isBridgeUninitialized, and the value stays empty
            // until ConfigCenter has loaded.
            val isUninitialized = CountryConfig.isBridgeUninitialized()
            val key = if (isUninitialized) "com_icon_switch_to_default_india" else "com_icon_switch_to_default_multi"
            
            val value = if (ConfigCenter.isLoaded) {
                a_2.h(key, "key", key)?.value ?: ""
            } else {
                ""
            }
            // launchMulti is true for an empty value or "true" in any case; e.g. "false" or "0"
            // make it false.
            val launchMulti = value.isEmpty() || value == "" || value.equals("true", ignoreCase = true)

            LogUtil.i(
                "LauncherSwitcher",
                "onbackground: ${!launchMulti} ${ActivityStack.getTopActivity()?.javaClass?.simpleName}"
            )

            // The process exits with code 0 only when c_2.d is set and e_2.j returns the opposite
            // of launchMulti, after e_2.q runs for a false flag or e_2.r runs for a true one.
            if (!launchMulti) {
                if (e_2.j(startup.application) && c_2.d) {
                    e_2.q(startup.application)
                    exitProcess(0)
                }
            } else {
                if (!e_2.j(startup.application) && c_2.d) {
                    e_2.r(startup.application)
                    exitProcess(0)
                }
            }
        }
    }

    override fun onForeground() {
        // This sets the c_2.d value that onBackground requires before it may end the process.
        c_2.d = true
        ConfigCenter.refresh()
        LogUtil.i("LauncherSwitcher", "onforeground")
        NBManager.getInstance()
            .dispatchEvent(
                PageManager.getPager(),
                NbEventBean("callback", null, null, "TASK:FOREGROUND", null, null, null, null, null, null, null, null, null, "app-512ff759")
            )
        if (AbBucket.isInBucket("fps")) FpsMonitor.start()

        // Refreshes the vessel manifest for the b0_2.n domain and the lowercase country, always
        // with the fixed env_pro environment.
        val domain = b0_2.n()
        val country = CountryConfig.getCountryOrDefault().lowercase(Locale.ENGLISH)
        EnvManager.isDebug()
        VesselCache.refreshManifest(
            context,
            domain,
            country,
            "env_pro",
            null
        )
        LanguageCache.scheduleLanguageUpdate(context, false)
        GreyConfigManager.loadWhenReady(RouterConfigApplier(0))

        ExperimentHelper.init()
        EventBus.getDefault().post(VesselMessage(MessageId.MSG_APP_FOREGROUND))
        LogHelper2.checkConfigAndUpload(context)

        // 重新获取权限状态并上报
        startup.reportPushState()
    }
}
