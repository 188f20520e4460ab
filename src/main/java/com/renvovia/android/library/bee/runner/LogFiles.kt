package com.renvovia.android.library.bee.runner

import java.io.File
import java.util.concurrent.TimeUnit

/** Bee log files older than this are deleted by the cleaners. */
private val LOG_MAX_AGE_MS = TimeUnit.DAYS.toMillis(7)

/** A finished bee log file; temp (".tmp") and in-flight (".upload") files do not count. */
fun File.isLogFile(): Boolean = isFile && name.endsWith(LogRunner.LOG_EXT)

/** True once the file was last written more than LOG_MAX_AGE_MS before [now]. */
fun File.isExpired(now: Long): Boolean = now - lastModified() > LOG_MAX_AGE_MS
