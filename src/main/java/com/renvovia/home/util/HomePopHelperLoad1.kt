/*
 * Callback that hops to the main thread before acting. There, if the shared ObjectRef holds a
 * listener and DensityUtils.debugEnabled is set, it removes that listener from the default
 * LibraryConfig's list. It then always asks the HomePopHelper to handle the pop config.
 */
package com.renvovia.home.util

import app.device.EnvManager
import util.DensityUtils
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.android.library.config.UbConfigInstance
import kotlin.jvm.internal.Ref

class HomePopHelperLoad1(
    private val listener: Ref.ObjectRef<((UbConfigInstance) -> Unit)?>,
    private val helper: HomePopHelper,
) : () -> Unit {

    override fun invoke() {
        // 线程切换
        (EnvManager.mainHandler.post {
            listener.element?.let {
                if (DensityUtils.debugEnabled) {
                    val app = LibraryConfig.getDefaultInstance()
                    synchronized(app.listeners) {
                        app.listeners.remove(it)
                    }
                }
            }
            helper.handlePopConfig()
        })
    }
}
