/*
 * Builds a LauncherCenter from the application context, keeping downloads in a "launcher" folder
 * under filesDir that is created if missing. The application context must be set, or the !!
 * throws.
 */
package com.renvovia.android.infrastructure.component.biz.launcher

import app.context.AppContext
import app.cache.UbCache
import com.google.firebase.messaging.r_2
import app.support.AnalyticsSupplier as LauncherRepo
import app.locale.ValueHolder as ResourceManager
import java.io.File

internal object LauncherCenterFactoryLauncherCenter2 : () -> LauncherCenter {
    override fun invoke(): LauncherCenter {
        val context = AppContext.getApplication()
        val launcherRepo = LauncherRepo(20)
        val cache = UbCache(context!!)
        val downloader = ResourceManager()
        downloader.value = r_2(context, File(context.filesDir, "launcher").apply { mkdirs() })
        return LauncherCenter(launcherRepo, cache, downloader)
    }
}
