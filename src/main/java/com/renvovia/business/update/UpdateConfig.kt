/*
 * Checks for app updates in two ways, and sends the user to the store listing when an in-app
 * update can't run. checkPlayUpdate queries Play's update info. A downloaded update is completed,
 * and an allowed flexible update starts the Play flow with a stored install-state listener that
 * onInstallState later removes. Anything else, including a failed query routed through
 * TaskListener, goes to openStore. fetchUpdateInfo separately reads a region-keyed JSON config off
 * the main thread, compares its version code with the installed one, and sets the shared flags
 * that isShowDialog and isShowTip read, reporting back through a callback on the main dispatcher.
 */
package com.renvovia.business.update

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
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

    /**
     * Set to true only by fetchUpdateInfo and never cleared in this object, so once set it stays
     * set for the process.
     */
    private var showDialog = false
    var showTip = false
    var hasUpdate = false
    var latestVersionCode = 0
    /**
     * Replaced each time a flexible flow starts, so onInstallState unregisters the latest
     * listener.
     */
    private var installStateListener: PlayUpdateListener? = null

    fun checkPlayUpdate(activity: AppCompatActivity) {
        // Uses the application context when present, falling back to the activity.
        val appUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext ?: activity)
        // A failed query ends in the failure listener, which turns it into openStore.
        val task = appUpdateManager.appUpdateInfo
        task.addOnSuccessListener(TaskListener<AppUpdateInfo> { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                // An update downloaded earlier is installed at once instead of starting a new
                // flow.
                appUpdateManager.completeUpdate()
                return@TaskListener
            }
            // Falls through to openStore when no update is available or the flexible flow is not allowed.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                    val updateListener = PlayUpdateListener(appUpdateManager)
                    installStateListener = updateListener
                    // Registered before the flow starts, so it is in place for install-state
                    // changes from that flow.
                    appUpdateManager.registerListener(updateListener)
                    try {
                        // Built separately from the options checked above, and also allows asset
                        // pack deletion.
                        val flowOptions = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).setAllowAssetPackDeletion(true).build()
                        // The result returns to the activity with request code 10001; a flow already
                        // started for this info is not started again.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activity, flowOptions, 10001)
                        // Sent to the current page only after the flow starts without throwing.
                        NBManager.getInstance().dispatchEvent(
                            PageManager.pager, NbEventBean(
                                "callback",
                                null,
                                null,
                                "module",
                                "app:update:dialog"
                            )
                        )
                        return@TaskListener
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                        // On a send failure the listener is removed, and no store fallback
                        // follows.
                        appUpdateManager.unregisterListener(updateListener)
                        return@TaskListener
                    }

                }
            }

            openStore(activity)
        }).addOnFailureListener(TaskListener<Any>(activity))
    }

    /**
     * Only the downloaded state acts here. The stored listener is unregistered, then the update
     * is completed, as for info that is already downloaded.
     */
    fun onInstallState(appUpdateManager: AppUpdateManager, installState: InstallState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            installStateListener?.let { appUpdateManager.unregisterListener(it) }
            appUpdateManager.completeUpdate()
        }
    }

    fun fetchUpdateInfo(context: Context, callback: ValueAction<Any?>?) {
        GlobalScope.launch(Dispatchers.Main) {

            val updateInfo = withContext(Dispatchers.IO) {
                // Order matters: the uninitialized-bridge check wins over the Iraq check.
                val key = when {
                    CountryConfig.isBridgeUninitialized() -> "event_app_update_IN"
                    CountryConfig.isIraq() -> "event_app_update_me"
                    else -> "event_app_update_multi"
                }
                runCatching {
                    // With config disabled or the item missing, an empty string reaches Gson,
                    // which yields null, so the callback gets false.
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
                        // silenceTime is in seconds; for example, 86400 becomes 86,400,000 ms, so
                        // the dialog is considered only after more than a day since the stored
                        // setting time.
                        if (System.currentTimeMillis() - lastSettingTime > updateInfo.silenceTime * 1000) {
                            val lastVersionCode = AppCacheHelper.getIntPref(
                                AppContext.application(),
                                "app_last_update_setting_version"
                            )
                            // Both flags are set only when the remote version is newer than the
                            // last stored settings version.
                            if (updateInfo.versionCode > lastVersionCode) {
                                showDialog = true
                                showTip = true
                                // This leaves only the run block, so the dialog case still ends in
                                // apply(false) below, with both flags set.
                                return@check
                            }
                        }

                        val lastTipVersionCode = AppCacheHelper.getIntPref(
                            AppContext.application(),
                            "app_last_update_version_code"
                        )
                        // Otherwise a tip is flagged when the version is newer than the last
                        // tipped one; either way apply(true) follows.
                        if (updateInfo.versionCode > lastTipVersionCode) {
                            showTip = true
                        }
                        callback?.apply(true)
                        return@launch
                    }
                }
            }
            // Runs on every path after the check, except after apply(true).
            callback?.apply(false)
        }
    }

    fun isShowDialog() = showDialog

    fun isShowTip() = showTip

    /**
     * Opens the listing in the Play Store app; if that start throws, it tries the web listing, and
     * a failure there is swallowed.
     */
    fun openStore(activity: AppCompatActivity) {
        val packageName = activity.packageName ?: return
        try {
            val marketUri = Uri.parse("market://details?id=$packageName")
            val marketIntent = Intent(Intent.ACTION_VIEW, marketUri).apply {
                setPackage("com.android.vending")
            }
            activity.startActivity(marketIntent)
        } catch (e: Exception) {
            kotlin.runCatching {
                val fallbackUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                activity.startActivity(Intent(Intent.ACTION_VIEW, fallbackUri))
            }
        }
    }
}
