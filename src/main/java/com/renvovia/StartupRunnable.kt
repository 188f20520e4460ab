/*
 * Runs launcher startup according to mode: 0 starts AppStartUpManger right away, and any other
 * value defers that same mode-0 run to a decor-view post.
 */
package com.renvovia

import com.renvovia.startup.AppStartUpManger
import com.renvovia.startup.StartType

class StartupRunnable(val activity: MyLauncherActivity, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                AppStartUpManger.initConfig(activity)
                // Registered before start so the finish callback is in place when startup runs.
                AppStartUpManger.addOnFinishListener(StartInitAction(activity))
                AppStartUpManger.start(activity, StartType.TYPE_ACTIVITY)
            }
            else -> {
                (activity as NewStyleLauncherActivity).run {
                    // Queue the startup run (mode 0) on the decor view.
                    window.decorView.post(StartupRunnable(activity, 0))
                }
            }
        }
    }
}
