/*
 * Ties a writer, a cleaner and an uploader to one working directory; constructing it cleans
 * expired logs and starts an upload right away.
 */
package com.renvovia.android.library.bee.runner

import com.renvovia.android.library.bee.NBManager as NB

class LogRunner(
    private val dir: String, // 工作目录
    private val logWriter: NBLogWriter = DefaultNBLogWriter(dir),
    private val logCleaner: NBLogCleaner = ExpiredLogCleaner(dir),
    private val logUploader: NBLogUploader,
) {
    init {
        logCleaner.clean()
        logUploader.upload()
    }

    fun submit(any: Any) {
        // Serializing on the caller's thread makes a conversion error throw to the caller instead
        // of being caught inside the writer.
        if (NB.config.debug) {
            // 调试用
            NB.gson.toJson(any)
        }
        any?.also {
            logWriter.write(it)
        }
    }

    internal fun uploadNow() {
        logUploader.upload()
    }

    companion object {
        const val LOG_EXT = ".bee"
    }
}
