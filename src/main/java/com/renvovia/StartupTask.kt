/*
 * Runs one start-up job picked by the taskId given to the constructor, on whatever thread calls
 * run(). Each branch of the when stands alone: cancelling tagged WorkManager jobs, refreshing a
 * cached priority file with backup and restore, scheduling a push-permission guide, renewing page
 * ids, loading experiment and payment data, setting up app-event, rule, session and model state,
 * and loading Firebase Remote Config defaults. Branches share no locals and meet only through
 * singletons such as AppBeePriorityLoader, ActivityLifecycleTracker and MtmlIntegrityChecker.
 * Branch 1 blocks the caller until its download ends. Ids without a branch of their own, such as 8
 * or 9, fall into the ANR branch.
 */
package com.renvovia

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.preference.PreferenceManager
import androidx.media3.common.a_2
import androidx.media3.container.z_2
import androidx.work.impl.x_2
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.r_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renvovia.android.domain.home.AppBeePriorityLoader
import com.renvovia.android.infrastructure.component.biz.push.PushGuideManager
import com.renvovia.android.infrastructure.component.biz.push.PushGuideRunnable
import com.renvovia.android.infrastructure.component.biz.push.PushGuideUtils
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.R
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.bean.HostConfigBean
import com.renvovia.common.net.interceptor.HostSwitchReporter
import com.renvovia.common.util.GsonUtils
import com.renvovia.common.cache.stategy.CacheStrategy
import com.renvovia.log.utils.LogUtil
import com.renvovia.startup.MainStartup
import anr.AnrDetector
import app.context.AppContext
import appevents.AppEventsHolder
import com.facebook.appevents.AppEventsManager
import app.context.ExecutorHolder
import app.crashshield.CrashShieldHandler
import app.device.EnvManager
import app.download.FileDownloadTask
import app.inference.MtmlModel
import mtml.MtmlIntegrityChecker
import com.facebook.appevents.ml.ModelManager
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.ui.util.ViewUtils
import g7.ConfigEntry
import rules.RuleLoader
import app.tasks2.BackgroundExecutors
import config.ConfigStatus
import settings.EventListenerRegistry
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import appevents.tracker.ActivityLifecycleTracker
import tracker.ChunkRegistry
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor

/**
 * taskId is fixed at construction, so one instance always runs the same branch each time run() is
 * called.
 */
class StartupTask(val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                val workScheduler = androidx.work.WorkManager.getInstance(AppContext.getApplication())
                // Cancelling by tag removes every enqueued or running work item carrying that tag;
                // the two calls cover both tag strings, and an absent tag is a no-op.
                workScheduler.cancelAllWorkByTag("cache_work_tag_periodic_task")
                workScheduler.cancelAllWorkByTag("cache_work_name_periodic_task")
            }

            1 -> {
                // The cache is created once and reused by later runs; mkdirs returns false without
                // failing when beeRes already exists.
                if (AppBeePriorityLoader.cache == null) {
                    val app = AppContext.getApplication()
                    val dir = File(app.filesDir, "beeRes")
                    dir.mkdirs()
                    AppBeePriorityLoader.cache = r_2(app, dir)
                }
                // The remote value is read only while ConfigStatus.enabled is true; a null or
                // empty result falls back to the built-in JSON below, so parsing always gets a
                // non-empty document.
                val hostSwitchConfig = ((if (ConfigStatus.enabled) a_2.h(
                    "host_switch_config",
                    "key",
                    "host_switch_config"
                )?.value else null)
                    ?: "").takeIf { it.isNotEmpty() } ?: """{
	"imgConfig": {
		"switchMap": {
			"pic101.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["pic201.brand-a.example"]
			},
			"pic102.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["pic202.brand-a.example"]
			},
			"pic104.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["pic204.brand-a.example"]
			},
			"pic101.brand-b.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["pic201.brand-b.example"]
			},
			"pic104.brand-b.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["pic204.brand-b.example"]
			},
			"pic.cdn-c.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["pic1.cdn-c.example"]
			}
		}
	},
	"apiConfig": {
		"switchMap": {
			"store-in.brand-b.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["store-in1.brand-b.example"]
			},
			"store-iq.brand-b.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["store-iq1.brand-b.example"]
			},
			"store-in.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["store-in1.brand-a.example"]
			},
			"store-mx.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["store-mx1.brand-a.example"]
			},
			"store-us.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["store-us1.brand-a.example"]
			},
			"store-uk.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["store-uk1.brand-a.example"]
			},
			"store-br.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["store-br1.brand-a.example"]
			},
			"gateway-in.brand-b.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["gateway-in1.brand-b.example"]
			},
			"gateway-iq.brand-b.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["gateway-iq1.brand-b.example"]
			},
			"gateway-in.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["gateway-in1.brand-a.example"]
			},
			"gateway-mx.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["gateway-mx1.brand-a.example"]
			},
			"gateway-us.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["gateway-us1.brand-a.example"]
			},
			"gateway-uk.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["gateway-uk1.brand-a.example"]
			},
			"gateway-br.brand-a.example": {
				"autoSwitch": true,
				"autoSwitchThreshold": 5,
				"forceSwitch": false,
				"targetHosts": ["gateway-br.brand-a.example"]
			}
		}
	}
}"""
                // The JSON is mapped onto HostConfigBean; switchMap sections are keyed by the host
                // to replace, each entry giving switch flags and replacement hosts.
                val beeHosts = GsonUtils.gson.fromJson(hostSwitchConfig, HostConfigBean::class.java)
                // Only the cdnConfig section and one fixed host key are consulted here. The URL is
                // rewritten only when forceSwitch is true and targetHosts is non-empty; autoSwitch
                // and its threshold play no part in this branch.
                beeHosts.cdnConfig?.switchMap?.get("assets.cdn-c.example")?.let { item ->
                    if (item.forceSwitch) item.targetHosts?.let { if (it.isNotEmpty()) {
                        val oldHost = "assets.cdn-c.example"
                        val newHost = it[0] // 获取目标 Host，通常是第一个
                        // Plain string replace of every occurrence: with a target list of [x, y],
                        // each copy of the old host in priorityUrl becomes x and y is ignored. The
                        // switch is then reported with the old and new host.
                        AppBeePriorityLoader.priorityUrl = AppBeePriorityLoader.priorityUrl.replace(oldHost, newHost)
                        HostSwitchReporter.reportSwitch( oldHost, newHost, item.forceSwitch)
                    } }
                }
                // Back up the cached priority file, download it again and restore the backup if that fails
                val old = AppBeePriorityLoader.cache?.b(AppBeePriorityLoader.priorityUrl)
                // The millisecond prefix keeps backup names distinct across runs in the same
                // directory.
                val backupName = "${System.currentTimeMillis()}-bee-priority.json"
                // With no cached file there is nothing to back up, so backup is null and no
                // restore can happen later.
                val backup = if (old != null && old.exists()) {
                    File(old.parentFile, backupName).also { old.renameTo(it) }
                } else {
                    null
                }
                // Stays false when the cache is null, which sends control to the restore path.
                var success = false
                AppBeePriorityLoader.cache?.let { cache ->
                    val url = AppBeePriorityLoader.priorityUrl
                    // The same r_2.c(url) name is used again in the existence check below, so that
                    // check looks for the file this download writes.
                    val fileName = r_2.c(url)
                    val task = FileDownloadTask(cache, url, fileName,  null)
                    // The task is registered under its URL in the cache's shared map while it runs
                    // and removed once it finishes, whether it succeeds or fails.
                    val pendingTasks = cache.e as ConcurrentHashMap<String, Any>
                    pendingTasks[url] = task
                    // get() blocks this thread until the download ends. On failure the URL is
                    // unregistered, the error is logged and the restore step below runs.
                    success = runCatching {
                        (cache.d as ThreadPoolExecutor).submit(task).get()
                    }.onFailure {
                        pendingTasks.remove(url)
                        LogUtil.d("StartupTask", "priority download failed: $it")
                    }.also { pendingTasks.remove(url) }.isSuccess
                }
                // Success needs both a normal return from get() and the downloaded file existing
                // in cache.c; only then is the backup deleted.
                if (success && File(AppBeePriorityLoader.cache!!.c as File, r_2.c(AppBeePriorityLoader.priorityUrl)).exists()) {
                    backup?.delete()
                } else {
                    // Otherwise the backup is renamed back to the original path, restoring the
                    // earlier file; when backup is null nothing is restored.
                    backup?.renameTo(old!!)
                }
            }

            2 -> {
                // Null or unavailable remote config logs and skips everything else. A return
                // inside this block ends run() outright.
                PushGuideManager.remoteConfig?.takeIf { it.isAvailable() }?.let { config ->
                    if (!CountryConfig.hasStoredCountry()) {
                        LogUtil.d("UbcPushPermissionMgr", "country info not confirmed")
                        return
                    }
                    val app = AppContext.getApplication()
                    if (ViewUtils.isEnabled(app)) {
                        LogUtil.d("UbcPushPermissionMgr", "push permission is open")
                        return
                    }
                    // The show record comes from the Push_Guide_Pop_Show_Record preference; the
                    // pref default is null when nothing was saved yet.
                    val existed = PushGuideUtils.parseGuideRecord(
                        AppCacheHelper.getStringPref(
                            AppContext.getApplication(), "Push_Guide_Pop_Show_Record", null
                        )
                    )
                    // isBeyondThreshold compares the saved record against config.threshold; past
                    // it, the guide is not scheduled again.
                    if (existed.isBeyondThreshold(config.threshold)) {
                        LogUtil.d("UbcPushPermissionMgr", "beyond threshold")
                        return
                    }
                    if (PushGuideManager.isDismissing) {
                        LogUtil.d("UbcPushPermissionMgr", "permission dialog is showed")
                        return
                    }
                    LogUtil.d(
                        "UbcPushPermissionMgr",
                        "show push guide after " + config.delayTimeMillis
                    )
                    // The guide is posted to the main thread after config.delayTimeMillis, so
                    // run() returns at once and the dialog comes later on the UI thread.
                    EnvManager.mainHandler.postDelayed(
                        PushGuideRunnable(config),
                        config.delayTimeMillis
                    )
                } ?: LogUtil.d("UbcPushPermissionMgr", "remote config is not available")
            }

            3 -> {
                x_2.k
                // Both ids get fresh random UUIDs, and the page report is sent only after they are
                // replaced.
                x_2.l = UUID.randomUUID().toString()
                PageManager.pager.pageSessionId = UUID.randomUUID().toString()
                NbClient.instance.reportPage()
            }

            4 -> {
                ExperimentHelper.requestConfig(CacheStrategy.onlyNetHasCache())
            }

            5 -> {
                MainStartup.loadJustPayAppInfo()
            }
            6 -> {
                AppEventsManager.start()
            }
            7 -> {
                // This and the later CrashShieldHandler branches share one pattern. They do nothing while
                // the class is protected, and they hand any throwable to handleThrowable instead
                // of letting it leave run().
                if (!CrashShieldHandler.isProtected(AppEventsHolder::class.java)) {
                    try {
                        // The old timer reference is dropped first; a new timer flush starts only
                        // when the SDK flush behavior is not EXPLICIT_ONLY, where flushing is left
                        // to explicit calls.
                        AppEventsHolder.flushTimer = null
                        ExecutorHolder.scheduler
                        if (AppEventsLogger.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                            AppEventsHolder.flushOnTimer()
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(AppEventsHolder::class.java, e)
                    }
                }
            }
            // Two protection checks nest here: one for the RuleLoader class and one for the loader
            // instance, each with its own handler.
            10-> {
                if (!CrashShieldHandler.isProtected(RuleLoader::class.java)) {
                    try {
                        val client = AppCacheHelper.getAttributionIdentifiers(BackgroundExecutors.getContext())
                        // Runs when no attribution identifiers exist or they are not limited; when
                        // limited the whole block is skipped and RuleLoader.loaded is not set.
                        if (client == null || !client.limited) {
                            val loader = RuleLoader.instance
                            if (!CrashShieldHandler.isProtected(loader)) {
                                try {
                                    // The settings query runs on this thread with the app id from
                                    // BackgroundExecutors; a null result or null rawAamRules
                                    // leaves the current entries unchanged.
                                    val result = FetchedAppSettingsManager.queryAppSettings(BackgroundExecutors.getAppId(), false)
                                    if (result != null) {
                                        result.rawAamRules?.let { rulesJson ->
                                            try {
                                                //Replace the current rules with the retrieved rules
                                                ConfigEntry.getEntries().clear()
                                                // Clearing runs before parsing, so a JSONException
                                                // here leaves the entry list as parsing left it, not
                                                // as it was before.
                                                AppCacheHelper.parseEntries(JSONObject(rulesJson))
                                            } catch (e: JSONException) {
                                                //parsing failure
                                            }
                                        }
                                    }
                                } catch (e: Throwable) {
                                    CrashShieldHandler.handleThrowable(loader, e)
                                }
                            }
                            // Set after the inner try, so loaded becomes true even when the
                            // settings query threw and was handled.
                            RuleLoader.loaded = true
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(RuleLoader::class.java, e)
                    }
                }
            }
            11 -> {
                // A session already in memory is kept; restore from preferences happens only when
                // none is set.
                if (ActivityLifecycleTracker.currentSession == null) {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(BackgroundExecutors.getContext())
                    val start = preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0)
                    val end = preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0)
                    val id = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    // All three stored values must be present. For example start 1000, end 5000
                    // and a saved id restore a session, while an end of 0 leaves currentSession
                    // null.
                    ActivityLifecycleTracker.currentSession = if (start == 0L || end == 0L || id == null) {
                        null
                    } else {
                        // The restored object takes the two stored times, the stored interruption
                        // count (0 if absent), the current chunk from ChunkRegistry, the current
                        // time and the stored id; an id string that is not UUID-shaped makes
                        // UUID.fromString throw, and nothing in this branch catches it.
                        z_2(start, end).apply {
                            a = preferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                            f = ChunkRegistry.currentChunk()
                            e = System.currentTimeMillis()
                            d = UUID.fromString(id)
                        }
                    }
                }
            }
            12 -> {
                if (!CrashShieldHandler.isProtected(MtmlModel::class.java)) {
                    try {
                        val mtmlModel = MtmlModel.instance
                        val defaultModels = BackgroundExecutors.getContext().getSharedPreferences("com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE)
                        // A missing or empty stored string becomes "{}", giving zero models and
                        // forcing a fresh fetch below.
                        var models = JSONObject(defaultModels.getString("models", null)?.takeIf { it.isNotEmpty() } ?: "{}")
                        val timestamp = defaultModels.getLong("model_request_timestamp", 0)
                        // The cache is reused only when the ModelRequest feature is on, models
                        // exist, the instance is unprotected, a timestamp exists, and its age is
                        // under 72 hours, i.e. 259,200,000 ms; a timestamp 73 hours old fails and
                        // triggers a fetch.
                        val isValid = FeatureManager.isEnabled(FeatureManager.Feature.ModelRequest) &&
                                models.length() != 0 &&
                                !CrashShieldHandler.isProtected(mtmlModel) &&
                                timestamp != 0L &&
                                (System.currentTimeMillis() - timestamp < 72 * 60 * 60 * 1000)
                        if (!isValid) {
                            // A null fetch returns from run() without applying anything; a
                            // non-null result is saved together with the current time as the new
                            // request timestamp.
                            models = mtmlModel.fetchModels() ?: return
                            defaultModels.edit()
                                .putString("models", models.toString())
                                .putLong("model_request_timestamp", System.currentTimeMillis())
                                .apply()
                        }
                        // Models are applied before finishLoad is called, whether they came from
                        // the cache or from the network.
                        mtmlModel.applyModels(models)
                        mtmlModel.finishLoad()
                    } catch (e: Exception) {
                        // ignore
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(MtmlModel::class.java, e)
                    }
                }
            }
            13 -> {
                if (!CrashShieldHandler.isProtected(MtmlModel::class.java)) {
                    try {
                        // Guarded by the MtmlModel class check, so a protected MtmlModel also
                        // stops ModelManager.enable().
                        ModelManager.enable()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(MtmlModel::class.java, e)
                    }
                }
            }
            14 -> {
                if (!CrashShieldHandler.isProtected(MtmlModel::class.java)) {
                    try {
                        if (!CrashShieldHandler.isProtected(MtmlIntegrityChecker::class.java)) {
                            try {
                                // Integrity checking is first marked not disabled, then enabled
                                // follows the FBSDKFeatureIntegritySample gatekeeper, which
                                // defaults to false.
                                MtmlIntegrityChecker.disabled = false
                                MtmlIntegrityChecker.enabled = FetchedAppGateKeepersManager.getGateKeeperForKey("FBSDKFeatureIntegritySample", BackgroundExecutors.getAppId(), false)
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(MtmlIntegrityChecker::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(MtmlModel::class.java, e)
                    }
                }
            }
            15 -> {
                // Reads the remote_config_defaults XML as entry elements holding key and value
                // children and hands the pairs to Firebase Remote Config as in-app defaults.
                val resourceId = R.xml.remote_config_defaults
                val context: Context = AppContext.getApplication()
                val defaultsMap: MutableMap<String, String?> =
                    HashMap<String, String?>()
                try {
                    val resources: Resources? = context.resources
                    if (resources != null) {
                        val parser: XmlResourceParser = resources.getXml(resourceId)
                        try {
                        var eventType = parser.eventType
                        var currentTag: String? = null
                        var key: String? = null
                        var value: String? = null
                        // Pull-parser state machine: START_TAG records the tag name, TEXT fills
                        // key or value only while inside that tag, and END_TAG of entry commits
                        // the pair.
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {
                                currentTag = parser.name
                            } else if (eventType == XmlPullParser.END_TAG) {
                                // For <entry><key>a</key><value>b</value></entry>, the closing
                                // entry tag stores a=b; an entry lacking key or value is skipped,
                                // and a repeated key keeps the later value.
                                if (parser.name == "entry") {
                                    if (key != null && value != null) {
                                        defaultsMap.put(key, value)
                                    }
                                    key = null
                                    value = null
                                }
                                // Clearing the tag on every end tag stops whitespace text between
                                // elements from overwriting key or value.
                                currentTag = null
                            } else if (eventType == XmlPullParser.TEXT) {
                                if (currentTag != null) {
                                    when (currentTag) {
                                        "key" -> key = parser.text
                                        "value" -> value = parser.text
                                    }
                                }
                            }

                            eventType = parser.next()
                        }
                        } finally {
                            // The parser is closed in finally, even after a parse error.
                            parser.close()
                        }
                    }
                } catch (e: XmlPullParserException) {
                    // ignore
                } catch (e: IOException) {
                    // ignore
                }

                // Parse or IO errors are ignored above, so defaults are still set with whatever
                // pairs were read, possibly none.
                FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaultsMap)
            }

            16 -> {
                if (!CrashShieldHandler.isProtected(EventListenerRegistry::class.java)) {
                    try {
                        try {
                            // Each registered listener receives dispatch(true) in registry order;
                            // a throw stops the loop for the remaining listeners.
                            for (listener in EventListenerRegistry.listeners) {
                                listener.dispatch(true)
                            }
                        } finally {
                            // The enqueued flag is reset in finally, so it returns to false even
                            // when a listener throws.
                            EventListenerRegistry.enqueued.set(false)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(EventListenerRegistry::class.java, e)
                    }
                }
            }
            else -> {
                // Every taskId not matched above lands here, including unassigned ones.
                if (!CrashShieldHandler.isProtected(AnrDetector::class.java)) {
                    try {
                        // Exceptions here are dropped silently. Other throwables go to
                        // CrashShieldHandler.
                        val activityManager = BackgroundExecutors.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        // The ActivityManager from the background context is passed to
                        // AnrDetector.reportAnr.
                        AnrDetector.reportAnr(activityManager)
                    } catch (e: Exception) {
                        // ignore
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(AnrDetector::class.java, e)
                    }
                }
            }
        }
    }
}
