package com.renvovia.start

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import com.renvovia.multi.RenvoviaMultiApplication
import shopbackend.ShopBackend

/**
 * The manifest's application, pointed before it starts at the backend replacement through the
 * app's own host setting (AppContext's stored base url, as EnvironmentSwitchActivity writes it).
 * Before onCreate it starts the manifest's content providers, as the platform does and Robolectric
 * does not (Firebase starts from its provider).
 */
class ShopTestApplication : RenvoviaMultiApplication() {

    override fun attachBaseContext(context: Context) {
        context.getSharedPreferences("app_context", Context.MODE_PRIVATE).edit()
            .putString("env_base_url", backend.baseUrl()).commit()
        super.attachBaseContext(context)
    }

    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("Uncaught in " + thread.name); error.printStackTrace() }
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it) }
        super.onCreate()
    }

    companion object {
        val backend: ShopBackend by lazy { ShopBackend.start(0) }
    }
}
