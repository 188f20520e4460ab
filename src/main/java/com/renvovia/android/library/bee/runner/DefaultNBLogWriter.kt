/*
 * Serializes each log object to JSON with the shared Gson and writes it as its own file in the
 * target directory on a shared thread pool, so callers never wait on disk. Each file is first
 * written under a ".tmp" name and renamed afterwards, so the final name exists only once its
 * contents are flushed.
 */
package com.renvovia.android.library.bee.runner

import com.renvovia.android.library.bee.NBManager as NB
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

open class DefaultNBLogWriter(private val dir: String) : NBLogWriter {

    companion object {
        /**
         * Shared by every writer instance and appended to the millis timestamp, so two logs in the
         * same millisecond still get distinct names; for example, millis 1000 and counter 7 give
         * "10007" plus LOG_EXT.
         */
        val logIndex = AtomicInteger(0)

        /**
         * Up to 16 tasks queue behind the core threads before extra threads up to 64 start; beyond
         * that, the default policy makes submit throw RejectedExecutionException to the caller of
         * write.
         */
        val executor: ThreadPoolExecutor = ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors() * 2,
            64,
            1L,
            TimeUnit.MINUTES,
            LinkedBlockingQueue<Runnable>(16),
            object : ThreadFactory {
                private val counter = AtomicInteger(0)

                override fun newThread(r: Runnable): Thread {
                    return Thread(r, "nb-writer-thread-${counter.incrementAndGet()}")
                }
            }
        )
    }

    override fun write(any: Any) {
        executor.submit(Runnable {
            val targetDirFile = File(dir)
            try {
                val logString = NB.gson.toJson(any)
                val fileName = System.currentTimeMillis().toString().plus(logIndex.getAndIncrement()).plus(LogRunner.LOG_EXT)
                writeFile(logString, targetDirFile, fileName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    fun writeFile(data: String, dir: File, fileName: String): File {
        // 先写入临时文件, 写完后再重命名为目标文件
        val tempFile = File(dir, fileName + ".tmp")
        // Removes a temp file left behind by an earlier interrupted write before writing again.
        if (tempFile.exists()) {
            tempFile.delete()
        }
        val charset = Charset.forName("UTF-8")
        tempFile.outputStream().writer(charset).buffered(4096).use {
            it.write(data)
            it.flush()
        }
        val targetFile = File(dir, fileName)
        tempFile.renameTo(targetFile)
        return targetFile
    }
}
