package com.renvovia.android.library.bee.runner.upload

import com.renvovia.android.library.bee.runner.NBLogUploader
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Uploads the log files of [dir] on a background thread of this process: once right away, then
 * every [interval]. A file is deleted once its client accepted it; the others wait for the next
 * round.
 */
class ExecutorScheduleUploader(
    private val dir: String,
    private val clazz: Class<out NBLogUploader.UploadClient>,
    private val interval: Long,
    private val unit: TimeUnit
) : NBLogUploader {

    private val executor = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "bee-upload").apply { isDaemon = true }
    }
    private var scheduled: ScheduledFuture<*>? = null

    @Synchronized
    override fun upload() {
        scheduled?.cancel(false)
        scheduled = executor.scheduleWithFixedDelay({ uploadAll() }, 0, interval, unit)
    }

    private fun uploadAll() {
        val files = File(dir).listFiles()?.filter { it.isFile }?.sortedBy { it.name } ?: return
        if (files.isEmpty()) return
        val client = clazz.getDeclaredConstructor().newInstance()
        files.forEach { file ->
            if (runCatching { client.uploadFile(file) }.getOrDefault(false)) {
                file.delete()
            }
        }
    }
}
