/*
 * Keeps one lazily created cached thread pool and returns the application context and the manifest
 * app id, each through several static getters that give the same value. The three feature flags
 * are plain mutable fields.
 */
package app.tasks2

import android.content.Context
import android.content.pm.PackageManager
import app.context.AppContext
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The background executor and the application values (context, Facebook app id) that the SDK
 * start-up tasks share.
 */
object BackgroundExecutors {

    private const val APP_ID_KEY = "com.facebook.sdk.ApplicationId"

    /**
     * Created on first use; idle threads are reused, and new ones are added when all are busy.
     */
    @get:JvmName("getExecutorValue")
    private val executor: Executor by lazy { Executors.newCachedThreadPool() }

    var firstFeatureEnabled = false
    var secondFeatureEnabled = false
    var thirdFeatureEnabled = false

    /**
     * The JvmName keeps this getter from clashing with getApplicationContext below, and each read
     * asks AppContext again.
     */
    @get:JvmName("applicationContextValue")
    val applicationContext: Context
        get() = AppContext.getApplication()

    /**
     * The Facebook app id from the manifest meta-data, read once.
     */
    @get:JvmName("appIdValue")
    val appId: String by lazy {
        val context = AppContext.getApplication()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // A missing meta-data bundle or key yields an empty string, and lazy caches whichever
        // result comes first.
        info.metaData?.get(APP_ID_KEY)?.toString() ?: ""
    }

    @JvmStatic
    fun getContext(): Context = applicationContext

    @JvmStatic
    fun getApplicationContext(): Context = applicationContext

    @JvmStatic
    fun requireContext(): Context = applicationContext

    @JvmStatic
    fun getAppId(): String = appId

    @JvmStatic
    fun getApplicationId(): String = appId

    @JvmStatic
    fun getExecutor(): Executor = executor

    @JvmStatic
    fun getInstance(): Executor = executor
}
