/*
 * Stand-in for android-startup (com.rousetime.android_startup), which no registry serves.
 * Told once every task of a StartupManager has finished.
 */
package com.rousetime.android_startup

import com.rousetime.android_startup.model.CostTimesModel

interface StartupListener {

    fun onCompleted(totalMainThreadCostTime: Long, costTimesModels: List<CostTimesModel>)
}
