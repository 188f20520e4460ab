package com.renvovia.android.infrastructure.component.biz.launcher

import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherResource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.locale.ValueHolder as ResourceManager

/**
 * The app's one [LauncherCenter]: the splash asks it for the launch resource to show, and once the
 * home page is up, the resources for the next start are fetched.
 */
class LauncherManager private constructor() {

    private val center: LauncherCenter by lazy(LauncherCenterFactoryLauncherCenter2)

    fun getAvailableLauncher(): LauncherResource? = center.getAvailableLauncher()

    fun getDownloader(): ResourceManager = center.downloader

    /** The splash is gone: fetches the launch resources that the next start shows. */
    fun hideAll() {
        GlobalScope.launch { center.fetch() }
    }

    companion object {
        @get:JvmName("getInstanceValue")
        private val instance by lazy { LauncherManager() }

        @JvmStatic
        fun getInstance(): LauncherManager = instance
    }
}
