/*
 * Sets up the application process. attachBaseContext first decides whether this is the main
 * process and whether it was launched without an activity task. It then wraps the base context for
 * language and resources and installs split support. onCreate uses those two flags to choose a
 * foreground or a background startup path. In non-main processes, Firebase waits until the user is
 * unlocked. The logger starts on its own thread, and onTerminate reads the same switch again to
 * close the appender. getBaseContext removes the resources wrapper that attachBaseContext added.
 */
package com.renvovia.base

import com.renvovia.android.domain.goods.GoodsDomain
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import app.lifecycle.ActivityResultHolder
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.core.os.UserManagerCompat
import androidx.work.Configuration
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.gms.measurement.internal.n2_2
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.cache.PreloadingScheduler
import com.renvovia.business.util.LanguageUtils
import com.renvovia.common.mvvm.MvvmBaseApplication
import com.renvovia.common.util.ActivityStack
import com.renvovia.log.xlog.Log
import com.renvovia.startup.AppStartPerfHelper
import com.renvovia.startup.AppStartUpManger
import com.renvovia.startup.MainStartup
import com.renvovia.startup.StartType
import util.DensityUtils
import app.device.EnvManager
import lifecycle.ForegroundCallbacks
import app.resources.ResourcesContextWrapper
import java.util.concurrent.CopyOnWriteArrayList

open class MainApplication : MvvmBaseApplication(), Configuration.Provider {

    /**
     * When this is non-null, onTerminate removes it from the ForegroundCallbacks listener list.
     */
    var foregroundListener: Any? = null

    var isBackgroundLaunch = false  //是否是后台进程启动
    override fun attachBaseContext(base: Context) {
        // The process counts as main when its name equals the package name, or when the name is
        // null. For example, "pkg" is main and "pkg:remote" is not.
        isMainProcess = ActivityStack.getProcessName().let {
            it == null || TextUtils.equals(it, base.packageName)
        }
        isBackgroundLaunch = try {
            val myTasks = (base.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks
            // A background launch means there is no task with at least one activity. A null or
            // empty task list, or a first task with zero activities, gives true. If the lookup
            // throws, the launch is treated as a foreground one.
            !(myTasks != null && myTasks.isNotEmpty() && myTasks[0].taskInfo.numActivities >= 1)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        // Start-up timing is logged only for a main-process launch that has a task with
        // activities.
        if (isMainProcess && !isBackgroundLaunch) {
            val logger = AppStartPerfHelper(this@MainApplication)
            logger.logAppStart()
        }
        SiteConfigHolder.init()
        // Falls back to the unwrapped base when no language wrapper comes back. The resources
        // wrapper always goes outermost.
        val wrapContext = LanguageUtils.wrapContext(base)?:base
        super.attachBaseContext(ResourcesContextWrapper(wrapContext))
        // Installed after super.attachBaseContext, so the application already has its base
        // context.
        SplitCompat.install(this)
    }

    override fun getBaseContext(): Context {
        var baseContext = super.getBaseContext()

        // Strips the one ResourcesContextWrapper layer added in attachBaseContext, so callers get
        // the language-wrapped context beneath it.
        if (baseContext is ResourcesContextWrapper) {
            baseContext = baseContext.baseContext
        }

        return baseContext
    }

    override fun onCreate() {
        super.onCreate()
        // The goods domain that the recommendation pagings look up; started once per process.
        if (GlobalContext.getOrNull() == null) startKoin { modules(module { single<GoodsDomain> { GoodsDomainImpl } }) }
        // Each activity's result launcher, which the screens' launchActivityForResult starts.
        registerActivityLifecycleCallbacks(ActivityResultHolder.tracker)

        if (!isMainProcess) {
            // True means the user is unlocked. If the check throws, the process goes on as if
            // unlocked.
            val directBoot = try {
                UserManagerCompat.isUserUnlocked(this)
            } catch (e: Exception) {
                true
            }
            if (directBoot) {
                com.google.firebase.FirebaseApp.initializeApp(this)
            } else {
                // While the user is locked, Firebase init waits for ACTION_USER_UNLOCKED. The
                // receiver unregisters itself before initializing, so it acts on one broadcast
                // only.
                registerReceiver(
                    object : android.content.BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) {
                            unregisterReceiver(this)
                            com.google.firebase.FirebaseApp.initializeApp(this@MainApplication)
                        }
                    },
                    IntentFilter(Intent.ACTION_USER_UNLOCKED)
                )
            }
        }

        // Logger setup runs on a new thread, and the rest of onCreate does not wait for it.
        Thread(::initLogger).start()

        // initConfig runs in every process; only the branch below differs.
        AppStartUpManger.initConfig(this@MainApplication)
        if (isMainProcess && !isBackgroundLaunch) {
            MainStartup.configLogCallback(this)

            PreloadingScheduler.schedulePreloading()
            registerActivityLifecycleCallbacks(n2_2(this, 2))
        } else {
            // Non-main processes and launches without a task take the background start type.
            AppStartUpManger.start(this@MainApplication, StartType.TYPE_BACKGROUND)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // If no ForegroundCallbacks instance exists yet, one is created and registered. The
        // listener is then removed from its list.
        if (foregroundListener != null) {
            if (ForegroundCallbacks.instance == null) {
                ForegroundCallbacks().also { callbacks ->
                    ForegroundCallbacks.instance = callbacks
                    registerActivityLifecycleCallbacks(callbacks)
                }
            }
            (ForegroundCallbacks.instance!!.listeners as CopyOnWriteArrayList<Any?>).remove(foregroundListener)
        }
        // This is the same switch initLogger read, so the appender is closed only when the switch
        // is on.
        if (DensityUtils.getBoolean("event_switch_log_local_record_open")) {
            Log.appenderClose()
        }
    }

    override val workManagerConfiguration: Configuration
        get() {
            EnvManager.isDebug()
            // WorkManager logs only at ASSERT level, and its default process is the one named
            // after the package.
            return Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.ASSERT)
                .setDefaultProcessName(packageName)
                .build()
        }

    private fun initLogger() {
        val isEnableEmasAppenderLog = DensityUtils.getBoolean("event_switch_log_local_record_open")
        /**
         * 初始化日志库
         */
        Log.init(this, isEnableEmasAppenderLog, false)
    }

    /**
     * isMainProcess is a static field set in attachBaseContext, and it stays true until then.
     */
    companion object {
        //false 为 后台切换进程
        @JvmField var isMainProcess = true
    }
}
