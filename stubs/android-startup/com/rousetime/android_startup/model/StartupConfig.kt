/*
 * Stand-in for android-startup (com.rousetime.android_startup), which no registry serves.
 * Settings of one StartupManager run: log level, the longest await, and the listener told
 * when all tasks have finished.
 */
package com.rousetime.android_startup.model

import com.rousetime.android_startup.StartupListener

class StartupConfig(
    val loggerLevel: LoggerLevel,
    val awaitTimeout: Long,
    val listener: StartupListener?
)
