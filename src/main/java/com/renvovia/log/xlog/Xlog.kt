package com.renvovia.log.xlog

import java.io.File

/**
 * The file log appender: where log files are written (a cache directory first, then the log
 * directory), under which name prefix, from which level on, and whether lines also go to the
 * console.
 */
class Xlog {

    @Volatile
    var consoleLogOpen = false
        private set

    @Volatile
    var logDir: File? = null
        private set

    @Volatile
    var namePrefix: String = ""
        private set

    @Volatile
    var level: Int = 0
        private set

    /**
     * [instance] names the appender instance (0 for the default one).
     */
    fun setConsoleLogOpen(instance: Long, open: Boolean) {
        consoleLogOpen = open
    }

    /**
     * Opens the appender: files named [namePrefix] go to [logDir] (or [cacheDir] when there is no
     * log directory), both created when missing; lines below [level] are dropped.
     */
    fun appenderOpen(
        level: Int,
        mode: Int,
        cacheDir: String,
        logDir: String?,
        namePrefix: String,
        cacheDays: Int,
        maxFileDays: Int
    ) {
        File(cacheDir).mkdirs()
        val dir = File(logDir ?: cacheDir).apply { mkdirs() }
        this.logDir = dir
        this.namePrefix = namePrefix
        this.level = level
    }
}
