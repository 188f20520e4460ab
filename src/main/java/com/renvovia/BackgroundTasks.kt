package com.renvovia

import com.renvovia.prefetch.vessel.CommonPreloadUtil

/**
 * Work the launcher hands to the pool while the splash shows: the data of the page that the
 * launch url opens is fetched ahead, so that page finds it ready.
 */
class BackgroundTasks(val activity: MyLauncherActivity, val url: String?) : Runnable {
    override fun run() {
        if (!url.isNullOrEmpty()) {
            CommonPreloadUtil.prefetchApiByPage(url, false)
        }
    }
}
