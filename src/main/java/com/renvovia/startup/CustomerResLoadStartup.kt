/*
 * Startup task that loads the priority JSON into NBManager's common params, off the main thread
 * and without making the main thread wait. Only the main process does the work, and a load failure
 * is logged while the task still reports true.
 */
package com.renvovia.startup

import android.content.Context
import android.util.Log
import com.rousetime.android_startup.AndroidStartup
import com.renvovia.android.domain.home.AppBeePriorityLoader
import com.renvovia.android.library.bee.NBManager
import com.renvovia.base.MainApplication

internal class CustomerResLoadStartup: AndroidStartup<Boolean>() {
    /**
     * Read once, when the task object is built.
     */
    private val isMainProcess = MainApplication.isMainProcess
    override fun create(context: Context): Boolean {
        if (isMainProcess) {
            //设置NBManager的commonParam参数
            try {
                NBManager.commonParams = AppBeePriorityLoader.loadPriorityJson()
            } catch (e: Exception) {
                Log.e("CustomerResLoadStartup", "loadPriorityJson failed", e)
            }
        }
        return true
    }

    override fun callCreateOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = false
}
