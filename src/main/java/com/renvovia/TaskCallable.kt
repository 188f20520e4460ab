package com.renvovia

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.Profile
import com.renvovia.android.library.bee.NBManager
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.util.AdvertisingIdHelper
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.log.utils.LogHelper
import com.renvovia.log.utils.LogUtil
import com.renvovia.log.xlog.Log
import com.renvovia.log.xlog.Xlog
import app.context.AppContext
import core.AppEventLogger
import core.EventFlusher
import app.fensatix.FensaTix
import app.device.EnvManager
import org.json.JSONException
import org.json.JSONObject
import scheme.SchemeUtils
import app.tasks2.BackgroundExecutors
import app.tasks2.FacebookEventLogger
import tasks.ProfileStore
import tasks.TokenStore
import tracker.AccessTokenParser
import validator.CpfValidator
import java.io.File
import java.util.concurrent.Callable

/**
 * taskType 0 returns the advertising ID, 1 sets up xlog and returns Unit, and 2 returns the cache
 * directory. Any other value restores the cached Facebook token and profile, then returns null.
 */
class TaskCallable(val taskType: Int) : Callable<Any?> {

    override fun call(): Any? {
        when (taskType) {
            0 -> return AdvertisingIdHelper.getAdId(AppContext.get())
            1 -> {
                LogUtil.MARS_OPEN = true
                // This is null when external storage is unavailable. No size map is built then,
                // and old-file cleanup is skipped.
                var outFilesDir = AppContext.get().getExternalFilesDir("marssample/xlog")?.getAbsolutePath()
                var filePath = File(AppContext.get().filesDir, "xlog").absolutePath
                var sizeMap: MutableMap<String, String>? = null
                if (outFilesDir != null) {
                    val dir = File(outFilesDir)
                    if (dir.exists() && dir.isDirectory) {
                        val files = dir.listFiles()
                        var totalSize = 0L
                        if (files != null) {
                            // Only regular files are counted. totalSize grows as a side effect
                            // inside associate, keyed by file name.
                            sizeMap = files.filter { it.isFile }.associate { file ->
                                totalSize += file.length()
                                file.name to GreyConfigManager.formatFileSize(file.length())
                            }.toMutableMap()
                        }
                        // If listFiles returned null, sizeMap stays null and the report carries no
                        // sizes.
                        sizeMap?.put("total_files", GreyConfigManager.formatFileSize(totalSize))
                    } else {
                        println("\u6307\u5b9a\u8def\u5f84\u4e0d\u662f\u6709\u6548\u7684\u6587\u4ef6\u5939: $outFilesDir")
                    }
                }
                val perfBean = NbPerfBean("log", 0L, "log_files_size", null, null, null, null, null, null,
                    null, null, null, null, null, sizeMap)
                NBManager.getInstance().reportPerf(perfBean)

                // The shared C++ runtime is loaded first so it is present when marsxlog loads.
                System.loadLibrary("c++_shared")
                System.loadLibrary("marsxlog")
                var impl = Xlog()
                EnvManager.isDebug()
                impl.setConsoleLogOpen(0L, false)
                impl.appenderOpen(2, 0, filePath, outFilesDir, LogUtil.getLogFilePrefix(), 0, 9)
                // Old log files are pruned with a retention value of 7, only when an external
                // directory path exists.
                if (outFilesDir != null && outFilesDir.length > 0) {
                    LogHelper.deleteOldFilesWithDatePattern(outFilesDir, 7)
                }
                // The logger is installed only after the appender is opened.
                Log.setLogImp(impl)
                return Unit
            }
            2 -> return BackgroundExecutors.applicationContext.cacheDir
            else -> {
                val tokenStore = TokenStore.getInstance()
                val tokenPrefs = tokenStore.cache.sharedPreferences as SharedPreferences
                var token: AccessToken? = null
                // A missing key, a null string or malformed JSON all leave token null. The current
                // token is then left untouched.
                if (tokenPrefs.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
                    val cachedToken = tokenPrefs.getString("com.facebook.AccessTokenManager.CachedAccessToken", null)
                    if (cachedToken != null) {
                        token = try {
                            AccessTokenParser.fromJson(JSONObject(cachedToken))
                        } catch (e: JSONException) {
                            null
                        }
                    }
                }
                if (token != null) {
                    tokenStore.setCurrentAccessToken(token, false)
                }

                val profileStore = ProfileStore.getInstance()
                val cachedProfile = (profileStore.cache.sharedPreferences as SharedPreferences)
                    .getString("com.facebook.ProfileManager.CachedProfile", null)
                var profile2: Profile? = null
                // The same rule as the token applies: unreadable profile JSON is ignored.
                if (cachedProfile != null) {
                    profile2 = try {
                        ProfileStore.fromJson(JSONObject(cachedProfile))
                    } catch (e: JSONException) {
                        null
                    }
                }
                if (profile2 != null) {
                    profileStore.setCurrentProfile(profile2, false)
                }

                // A profile is fetched only when a token is active but no profile is present.
                if (AccessTokenParser.isCurrentTokenActive() && Profile.getCurrentProfile() == null) {
                    Profile.fetchProfileForCurrentAccessToken()
                }

                val context = BackgroundExecutors.requireContext()
                val appId = BackgroundExecutors.appId
                // Auto logging must be enabled for both the background task and the app-link
                // event.
                if (FacebookEventLogger.isAutoLogEnabled()) {
                    val logger = AppEventLogger(context, appId)
                    val executor = checkNotNull(AppEventLogger.getExecutor())
                    executor.execute(androidx.room.c0_2(22, context, logger))
                }

                // When the class is marked protected, the whole block is skipped. Any failure
                // other than a missing package goes to FensaTix instead of leaving call().
                if (!FensaTix.isProtected(FacebookEventLogger::class.java)) {
                    try {
                        val ctx = BackgroundExecutors.requireContext()
                        val applicationInfo = ctx.packageManager
                            .getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
                        val metaData = applicationInfo.metaData
                        if (metaData != null && metaData.getBoolean("com.facebook.sdk.AutoAppLinkEnabled", false)) {
                            val appLinkLogger = AppEventLogger(ctx, null)
                            val params = Bundle()
                            // The warning parameter is added only when the scheme is absent. The
                            // event is still logged either way.
                            if (!SchemeUtils.hasAutoAppLinkScheme()) {
                                params.putString("SchemeWarning",
                                    "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest")
                            }
                            if (FacebookEventLogger.isAutoLogEnabled()) {
                                appLinkLogger.logEvent(params, "fb_auto_applink")
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // No metadata for the own package: nothing to log.
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(FacebookEventLogger::class.java, e)
                    }
                }

                val applicationContext = BackgroundExecutors.requireContext().applicationContext
                val flushLogger = AppEventLogger(applicationContext, null)
                // The flush is skipped for a protected logger, and its failures are handed to
                // FensaTix.
                if (!FensaTix.isProtected(flushLogger)) {
                    try {
                        EventFlusher.flushExplicit()
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(flushLogger, e)
                    }
                }
            }
        }
        // Types 0, 1 and 2 return earlier. Only the last branch reaches this null.
        return null
    }
}
