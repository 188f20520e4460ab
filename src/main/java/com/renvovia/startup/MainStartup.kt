package com.renvovia.startup

import account.AccountHooks
import android.app.Application
import android.content.Context
import app.context.AppContext
import app.context.ToastUtils
import app.device.EnvManager
import app.text.RichTextRenderer
import com.adjust.sdk.Adjust
import com.renvovia.StartupTask
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.base.MainApplication
import com.renvovia.business.payment.interfaces.IJusPayAppInfoHelperFactory
import com.renvovia.business.push.reportEventPushPermissionStatusCheck
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.util.ThreadPoolManager
import com.renvovia.vessel.VesselUtils
import com.rousetime.android_startup.AndroidStartup
import com.xiaojinzi.component.impl.service.ServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lifecycle.ForegroundCallbacks
import service.init.JusPayFactoryHolder
import utm.UtmParams

/**
 * The first start-up task; every other task waits for it. Runs on the main thread: it keeps the
 * application, gives the rich-text and web layers their app-side helpers (and the web pages the
 * account actions), listens for the app going to the background and back, and queues the
 * start-up work that follows (right after, and a few seconds later).
 */
class MainStartup : AndroidStartup<Boolean>() {

    lateinit var application: Application

    override fun create(context: Context): Boolean {
        application = context.applicationContext as Application
        RichTextRenderer.abilityInterface = RichTextAbility()
        VesselUtils.startupCallback = VesselRenderListener()
        AccountHooks.logoutAction = LogoutSilentlyAction
        AccountHooks.refreshTokenAction = RefreshTokenRequestProvider
        if (MainApplication.isMainProcess) {
            registerForegroundListener()
            EnvManager.mainHandler.post(StartupRunnable(this, 0))
            EnvManager.mainHandler.postDelayed(StartupRunnable(this, 1), DEFERRED_DELAY_MILLIS)
        }
        return true
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true

    /**
     * Registers (once per process) the lifecycle callbacks that tell foreground from background,
     * and adds this app's listener to them; the application keeps the listener to remove it again.
     */
    private fun registerForegroundListener() {
        val callbacks = ForegroundCallbacks.instance ?: ForegroundCallbacks().also {
            ForegroundCallbacks.instance = it
            application.registerActivityLifecycleCallbacks(it)
        }
        val listener = ForegroundCallback(application, this)
        callbacks.listeners.add(listener)
        (application as? MainApplication)?.foregroundListener = listener
    }

    /**
     * Reads the push permission state again and reports it (at most once a day).
     */
    fun reportPushState() {
        GlobalScope.launch(Dispatchers.IO) {
            runCatching { reportEventPushPermissionStatusCheck() }
        }
    }

    companion object {

        private const val DEFERRED_DELAY_MILLIS = 5000L

        /**
         * Points the values that every log and tracking event carries at their sources.
         */
        @JvmStatic
        fun configLogCallback(application: Application) {
            UtmParams.getInstance().versionName = EnvManager.versionName
            ToastUtils.uuidCallback = ConfigLogAdId(application)
            ToastUtils.appVersionCallback = ConfigLogVersionName
            ToastUtils.baseUrlCallback = ConfigLogBaseUrl
            ToastUtils.tokenCallback = ConfigLogToken
            ToastUtils.vtokenCallback = ConfigLogVToken
            ToastUtils.utmSourceCallback = ConfigLogUtmSource
            ToastUtils.utmCampaignCallback = ConfigLogUtmCampaign
            ToastUtils.utmMediumCallback = ConfigLogUtmMedium
            ToastUtils.utmNameCallback = ConfigLogUtmName
            ToastUtils.utmTermCallback = ConfigLogUtmTerm
            ToastUtils.utmContentCallback = ConfigLogUtmContent
        }

        /**
         * Right after create: the rest of the main start-up runs on a pool thread.
         */
        @JvmStatic
        fun runStartupTask(startup: MainStartup) {
            ThreadPoolManager.getInstance().execute(com.adjust.sdk.StartupRunnable(startup.application, MODE_MAIN))
        }

        /**
         * A few seconds after create: language patches, the Juspay app info and the push state.
         */
        @JvmStatic
        fun runDeferredTask(startup: MainStartup) {
            ThreadPoolManager.getInstance().execute(com.adjust.sdk.StartupRunnable(startup.application, MODE_LANGUAGE_PATCH))
            ThreadPoolManager.getInstance().execute(StartupTask(TASK_JUSPAY_APP_INFO))
            startup.reportPushState()
        }

        /**
         * The main start-up work that need not hold up the main thread: the bee priority file and
         * the Adjust id for the request headers.
         */
        @JvmStatic
        fun start(context: Context) {
            // A failed download keeps the previous file; it must not end the start-up thread.
            runCatching { StartupTask(TASK_BEE_PRIORITY).run() }
            Adjust.getAdid(AdidReadCallback())
        }

        /**
         * The advertising id stored by AdIdStartup, or an empty string before it is known.
         */
        @JvmStatic
        fun getAdId(application: Application): String =
            AppCacheHelper.getStringPref(application, "ad_id", null) ?: ""

        /**
         * Sends the Adjust id with every request; null removes the header.
         */
        @JvmStatic
        fun addAdjustIdHeader(adid: String?) {
            RetrofitHelper.putHeader("x-adid", adid)
        }

        /**
         * Looks up the Juspay app-info factory and builds its helper, which loads the app info.
         */
        @JvmStatic
        fun loadJustPayAppInfo() {
            val factory = ServiceManager.get(IJusPayAppInfoHelperFactory::class.java)
            JusPayFactoryHolder.factory = factory
            factory?.newJusPayAppInfoHelper(AppContext.getApplication())
        }

        private const val MODE_LANGUAGE_PATCH = 1
        private const val MODE_MAIN = 2
        private const val TASK_BEE_PRIORITY = 1
        private const val TASK_JUSPAY_APP_INFO = 5
    }
}
