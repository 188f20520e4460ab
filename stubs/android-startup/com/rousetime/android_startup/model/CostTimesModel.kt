/*
 * Stand-in for android-startup (com.rousetime.android_startup), which no registry serves.
 * When one task ran, in SystemClock.elapsedRealtime milliseconds.
 */
package com.rousetime.android_startup.model

data class CostTimesModel(
    val name: String,
    val callOnMainThread: Boolean,
    val waitOnMainThread: Boolean,
    val startTime: Long,
    var endTime: Long = 0L
)
