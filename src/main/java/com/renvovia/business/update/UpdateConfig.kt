package com.renvovia.business.update

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.emoji2.text.o_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.a_2
import com.google.android.play.core.appupdate.b_2
import com.google.android.play.core.appupdate.c_2
import com.google.android.play.core.appupdate.e_2
import com.google.android.play.core.appupdate.f_2
import com.google.android.play.core.appupdate.g_2
import com.google.android.play.core.appupdate.h_2
import com.google.android.play.core.appupdate.l_2
import com.google.android.play.core.appupdate.n_2
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.InstallState
import com.google.gson.Gson
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.business.bean.update.AppUpdateInfoBean
import com.renvovia.business.locale.CountryConfig
import com.renvovia.details.upgrade.type.DeliveryInfoCallback
import app.callback2.ValueAction
import com.renvovia.library.bean.NbEventBean
import app.context.AppContext
import app.display.DensityUtils
import app.tasks.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UpdateConfig {

    private var showDialog = false
    var showTip = false
    var hasUpdate = false
    var latestVersionCode = 0
    private var installStateListener: PlayUpdateListener? = null

    /**
     * Asks Play for update info and starts the in-app flow when it can. Every other outcome,
     * including a failed query, ends in openStore.
     */
    fun checkPlayUpdate(activity: AppCompatActivity) {
        // The class lock means the shared factory is built once, even with concurrent calls. The
        // application context is used when present, so the factory does not keep the activity.
        val factory = synchronized(c_2::class.java) {
            if (c_2.a == null) {
                val applicationContext = activity.applicationContext
                c_2.a = g_2(f_2(applicationContext ?: activity, 0))
            }
            c_2.a
        }
        val appUpdateManager = factory.a.zza() as b_2
        val managerImpl = appUpdateManager as e_2
        val packageName = managerImpl.c.packageName
        val service = managerImpl.a
        val connection = service.a
        val task: Task<a_2>
        // With no connection the task fails with InstallException(-9), and the failure listener
        // turns that into openStore.
        if (connection == null) {
            val logger = l_2.e
            // Level 6 is Log.ERROR.
            if (Log.isLoggable("PlayCore", 6)) {
                o_2.g(logger.a, "onError(%d)", -9)
            }
            task = Tasks.forException(InstallException(-9))
        } else {
            l_2.e.f("requestUpdateInfo(%s)", packageName)
            val source = TaskCompletionSource<a_2>()
            val request = h_2(service, source, packageName, source)
            val postedRequest = h_2(connection, source, source, request, 2)
            connection.a().post(postedRequest)
            task = source.task
        }

        task.addOnSuccessListener(TaskListener<a_2> { appUpdateInfo: a_2 ->
            if (appUpdateInfo.b == 11) {
                (appUpdateManager as e_2).a()
            }
            // Falls through to openStore when a is not 2 or when the false options give no intent.
            if (appUpdateInfo.a == 2) {
                // 0 or 1 or 2 is 3, so this passes. A value missing bit 1 or bit 2 would throw.
                checkRequiredOptions(0 or 1 or 2)
                if (appUpdateInfo.a(n_2(false)) != null) {
                    // Stored so onInstallState can remove this same instance later.
                    val updateListener = PlayUpdateListener(appUpdateManager)
                    installStateListener = updateListener
                    val registeringManager = appUpdateManager as e_2
                    // This takes the manager lock and then the registry lock, the same order as
                    // onInstallState. Taking them in different orders could deadlock.
                    synchronized(registeringManager) {
                        val registry = registeringManager.b
                        synchronized(registry) {
                            registry.a.f("registerListener")
                            registry.d.add(updateListener)
                            registry.a()
                        }
                    }
                    try {
                        checkRequiredOptions(0 or 1 or 2 or 2)
                        val flowOptions = n_2(true)
                        // g is set before launching, so the same info never starts the flow twice.
                        if (appUpdateInfo.a(flowOptions) != null && !appUpdateInfo.g) {
                            appUpdateInfo.g = true
                            // The result returns to the activity with request code 10001.
                            activity.startIntentSenderForResult(
                                appUpdateInfo.a(flowOptions).intentSender,
                                10001,
                                null,
                                0,
                                0,
                                0,
                                null
                            )
                        }
                        NBManager.getInstance().dispatchEvent(
                            PageManager.pager, NbEventBean(
                                "callback",
                                null,
                                null,
                                "module",
                                "app:update:dialog"
                            )
                        )
                        // Returning skips openStore. The catch also returns, so a failed launch
                        // does not open the store.
                        return@TaskListener
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                        return@TaskListener
                    }

                }
            }

            openStore(activity)
        }).addOnFailureListener(TaskListener<Any>(activity))
    }

    // Same required-property check the update options builder runs before building.
    private fun checkRequiredOptions(setFlags: Int) {
        // For example, 1 alone throws naming allowAssetPackDeletion, and 0 throws naming both.
        if (setFlags != 3) {
            val builder = StringBuilder()
            if (setFlags and 1 == 0) {
                builder.append(" appUpdateType")
            }
            if (setFlags and 2 == 0) {
                builder.append(" allowAssetPackDeletion")
            }
            throw IllegalStateException("Missing required properties:$builder")
        }
    }

    /**
     * Only state 11 acts here. The stored listener is unregistered, then the manager's a() runs,
     * the same call made for info with b == 11.
     */
    fun onInstallState(appUpdateManager: b_2, installState: InstallState) {
        if ((installState as ac.a_2).a == 11) {
            installStateListener?.let {
                val managerImpl = appUpdateManager as e_2
                synchronized(managerImpl) {
                    val registry = managerImpl.b
                    synchronized(registry) {
                        registry.a.f("unregisterListener")
                        registry.d.remove(it)
                        registry.a()
                    }
                }
            }
            (appUpdateManager as e_2).a()
        }
    }

    fun fetchUpdateInfo(context: Context, callback: ValueAction<Any?>?) {
        GlobalScope.launch(Dispatchers.Main) {

            // The config read and JSON parse run on IO. Any exception becomes null, which means no
            // update.
            val updateInfo = withContext(Dispatchers.IO) {
                val key = when {
                    CountryConfig.isBridgeUninitialized() -> "event_app_update_IN"
                    CountryConfig.isIraq() -> "event_app_update_me"
                    else -> "event_app_update_multi"
                }
                runCatching {
                    val jsonString =
                        if (DensityUtils.configEnabled) LibraryConfig.getDefaultInstance()
                            .getItem(key)?.value
                            ?: "" else ""
                    Gson().fromJson(jsonString, AppUpdateInfoBean::class.java)
                }.getOrNull()
            }

            run check@{
                if (updateInfo != null) {
                    val currentVersionCode = AppUtils.getPackageInfo(context).versionCode
                    if (updateInfo.versionCode > currentVersionCode) {
                        hasUpdate = true
                        latestVersionCode = updateInfo.versionCode

                        val lastSettingTime =
                            AppCacheHelper.getLongPref(
                                AppContext.application(),
                                "app_last_update_setting_time"
                            )
                        // silenceTime is in seconds. For example, 86400 means 86,400,000 ms must
                        // pass after the last saved setting time.
                        if (System.currentTimeMillis() - lastSettingTime > updateInfo.silenceTime * 1000) {
                            val lastVersionCode = AppCacheHelper.getIntPref(
                                AppContext.application(),
                                "app_last_update_setting_version"
                            )
                            // The dialog needs both an elapsed silence window and a version newer
                            // than the one saved with the setting. It also turns on the tip.
                            if (updateInfo.versionCode > lastVersionCode) {
                                showDialog = true
                                showTip = true
                                // This leaves only the run block, so the callback below still
                                // runs.
                                return@check
                            }
                        }

                        // Outside the dialog case, the tip shows only for a version above the last
                        // one recorded for the tip.
                        val lastTipVersionCode = AppCacheHelper.getIntPref(
                            AppContext.application(),
                            "app_last_update_version_code"
                        )
                        if (updateInfo.versionCode > lastTipVersionCode) {
                            showTip = true
                        }
                        callback?.apply(true)
                    }
                }
            }
            // Runs on every path after the check, including after apply(true).
            callback?.apply(false)
        }
    }

    fun isShowDialog() = showDialog

    fun isShowTip() = showTip

    fun openStore(activity: AppCompatActivity) {
        val packageName = activity.packageName ?: return
        try {
            // Pinned to the Play Store package. If that is absent, startActivity throws and the
            // web URL is tried.
            val marketUri = Uri.parse("market://details?id=$packageName")
            val marketIntent = Intent(Intent.ACTION_VIEW, marketUri).apply {
                setPackage("com.android.vending")
            }
            activity.startActivity(marketIntent)
        } catch (e: Exception) {
            // A failure here is dropped.
            kotlin.runCatching {
                val fallbackUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                activity.startActivity(Intent(Intent.ACTION_VIEW, fallbackUri))
            }
        }
    }
}
