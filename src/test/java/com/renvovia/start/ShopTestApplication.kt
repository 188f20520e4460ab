package com.renvovia.start

import android.app.ActivityManager
import android.app.Service
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import com.kustomer.ui.Kustomer
import com.renvovia.android.library.config.UbConfigInstance
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.util.ActivityStack
import com.renvovia.multi.RenvoviaMultiApplication
import com.alibabacloud.rum.android.sdk.export.HttpUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import shopbackend.ShopBackend

/**
 * The manifest's application, pointed before it starts at the backend replacement through the
 * app's own host setting (AppContext's stored base url, as EnvironmentSwitchActivity writes it).
 * The sites' tracking host is pointed at it as well, the remote config's and the RUM SDK's config fetches through their clients, and the chat. Before onCreate it starts the manifest's content providers, as the platform does and Robolectric
 * does not (Firebase starts from its provider); it binds the manifest's services for real. The
 * launch's task is reported as a phone has it, so the app takes its foreground start.
 */
class ShopTestApplication : RenvoviaMultiApplication() {

    override fun attachBaseContext(context: Context) {
        // A launch from the launcher, a notification or a link has its task and activity before the
        // process starts: the system reports it as a phone does, so the app counts it a foreground launch.
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setAppTasks(listOf(ShadowAppTask.newInstance()
            .also { shadowOf(it).setTaskInfo(ActivityManager.RecentTaskInfo().apply { numActivities = 1 }) }))
        context.getSharedPreferences("app_context", Context.MODE_PRIVATE).edit()
            .putString("env_base_url", backend.baseUrl()).commit()
        // The remote config is fetched from the site's config host: its own client setting sends it here.
        val here = backend.baseUrl().toHttpUrl()
        UbConfigInstance.client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme(here.scheme).host(here.host).port(here.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        // So is the RUM SDK's config, through the SDK's shared client.
        HttpUtils.client = UbConfigInstance.client
        // On a phone each site's calls go to that site's API host; here one backend stands in for them
        // all, so each call names its site as the app's config calls do (x-biz-site-code).
        if (SiteHeader !in RetrofitHelper.appInterceptors) RetrofitHelper.appInterceptors.add(SiteHeader)
        // So are the chat's server (its stored setting) and its real-time channel (the PubNub stand-in's origin).
        context.getSharedPreferences("Dranebex_dranebex_app_preferences", Context.MODE_PRIVATE).edit()
            .putString(Kustomer.BASE_URL_SETTING, backend.baseUrl()).commit()
        System.setProperty("pubnub.origin", backend.baseUrl())
        super.attachBaseContext(context)
    }

    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("Uncaught in " + thread.name); error.printStackTrace() }
        // A new process holds no activities: the app's stack of them outlives the last test's application.
        ActivityStack.activityStack.clear()
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it) }
        // The sites' tracking hosts are the backend's too (the bee's under its bee path), as the base url is.
        SiteConfigHolder.config.beeTrackingBaseUrl.keys.forEach { SiteConfigHolder.config.beeTrackingBaseUrl[it] = backend.baseUrl() + "bee" }
        SiteConfigHolder.config.trackingBaseUrl.keys.forEach { SiteConfigHolder.config.trackingBaseUrl[it] = backend.baseUrl() }
        super.onCreate()
    }

    /**
     * Binds a service of the manifest as the platform does: creates it and hands its onBind's binder
     * to the connection on the main thread (Robolectric alone hands a null binder).
     */
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        val component = service.component ?: return super.bindService(service, conn, flags)
        val info = runCatching { packageManager.getServiceInfo(component, 0) }.getOrNull()
            ?: return super.bindService(service, conn, flags)
        Handler(Looper.getMainLooper()).post {
            val created = Robolectric.buildService(Class.forName(info.name).asSubclass(Service::class.java), service).create().get()
            conn.onServiceConnected(component, created.onBind(service))
        }
        return true
    }

    private object SiteHeader : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val site = runCatching { CountryConfig.getSiteKey(CountryConfig.getCountryOrDefault()) }.getOrNull()
            return chain.proceed(site?.let { chain.request().newBuilder().header("x-biz-site-code", it).build() } ?: chain.request())
        }
    }

    companion object {
        val backend: ShopBackend by lazy { ShopBackend.start(0) }
    }
}
