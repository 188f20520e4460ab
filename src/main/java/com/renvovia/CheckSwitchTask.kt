/*
 * When invoked with an activity, logs its class name and its go_home_url_snap intent extra, which
 * may be null, under the ThemeSwitcher tag.
 */
package com.renvovia

import android.app.Activity
import android.app.Application
import com.renvovia.log.utils.LogUtil

internal class CheckSwitchTask(private val application: Application) : ((Activity) -> Unit) {

    override operator fun invoke(act: Activity) {
        val goHomeUrlSnap = act.intent.getStringExtra("go_home_url_snap")
        LogUtil.i("ThemeSwitcher", "onForeground task: ${act.javaClass.simpleName} => $goHomeUrlSnap")
    }
}
