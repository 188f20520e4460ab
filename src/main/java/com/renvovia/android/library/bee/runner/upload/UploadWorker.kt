/*
 * Uploads log files from one directory in a worker that runs in a separate process. The worker
 * reads a directory path and an upload client class name from its input data, creates the client
 * by reflection, and sends each regular file at the directory's top level in parallel on a shared
 * thread pool. Files the client reports as sent are deleted, and the rest stay on disk for the
 * next periodic run.
 */
package com.renvovia.android.library.bee.runner.upload

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteCoroutineWorker
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.runner.NBLogUploader
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.io.walkTopDown
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadWorker(
    context: Context,
    private val workerParams: WorkerParameters
) : RemoteCoroutineWorker(context, workerParams) {

    companion object {
        /**
         * Each run shares this pool, with a core size of twice the CPU count. The pool adds
         * threads beyond the core size, up to 1024, only once the 1000-slot queue is full, so on 4
         * cores up to 8 threads upload and later files wait in the queue. Extra threads die after
         * one minute idle.
         */
        val UPLOAD_CONTEXT: ExecutorCoroutineDispatcher = ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors() * 2, 1024, 1L, TimeUnit.MINUTES,
            LinkedBlockingQueue(1000), object : ThreadFactory {
                private val counter = AtomicInteger(0)
                override fun newThread(r: Runnable): Thread {
                    // The shared counter names threads nb-upload-thread-1, -2 and so on.
                    return Thread(r, "nb-upload-thread-" + counter.incrementAndGet())
                }
            }).asCoroutineDispatcher()
    }

    override suspend fun doRemoteWork(): Result {
        val dir = workerParams.inputData.getString("dir")
        val clientName = workerParams.inputData.getString("client")
        val interval = workerParams.inputData.keyValueMap["interval"] as? Long
        // Missing input ends the run as a success, so WorkManager does not retry it.
        if (dir == null || clientName == null) {
            return Result.success()
        }

        NBManager.getConfig().enableLog
        // The named class must implement UploadClient and have a no-argument constructor.
        // Otherwise the exception escapes doRemoteWork.
        val uploadClient = Class.forName(clientName).newInstance() as NBLogUploader.UploadClient
        return withContext(UPLOAD_CONTEXT) {
            // Upload every file directly inside the directory in parallel, deleting each one once it was sent
            File(dir).walkTopDown()
                .maxDepth(1).filter { it.isFile }.sortedBy { it.name }.distinct().map {
                    // Each launch is a child of the withContext scope. If one upload throws, the
                    // other uploads are cancelled and the error rethrows from withContext.
                    launch {
                        if (uploadClient.uploadFile(it)) {
                            it.delete()
                        }
                    }
                }.toList().joinAll()
            NBManager.getConfig().enableLog
            Result.success()
        }
    }
}
