/*
 * Bound service that hosts the log and performance runners. Each runner is built lazily on first
 * access with its own directory under filesDir (bee, bee_perf), a writer, and a scheduled uploader
 * whose interval in seconds comes from NBManager.config. Binding returns NbServiceImpl, which is
 * given this service. START_STICKY asks the system to recreate it after it is killed.
 */
package com.renvovia.android.library.bee

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.renvovia.android.library.bee.runner.ImmediateUploadDefaultNBLogWriter
import com.renvovia.android.library.bee.runner.LogRunner
import com.renvovia.android.library.bee.runner.NBeeInterfaceAdapter
import com.renvovia.android.library.bee.runner.upload.ExecutorScheduleUploader
import com.renvovia.android.library.bee.runner.wrapper.NbLogRunnerWrapper
import com.renvovia.android.library.bee.runner.wrapper.NbLogUploadClientWrapper
import com.renvovia.android.library.bee.runner.wrapper.NbPerfRunnerWrapper
import com.renvovia.android.library.bee.runner.wrapper.NbPerfUploadClientWrapper
import java.io.File
import java.util.concurrent.TimeUnit

class NBService : Service() {

    val logRunner: Lazy<NbLogRunnerWrapper> = lazy {
        // mkdirs runs before the path is passed on, so the writer and uploader get an existing
        // directory; it does nothing when the directory already exists.
        val logDir = File(filesDir, "bee").apply { mkdirs() }.absolutePath
        NbLogRunnerWrapper(LogRunner(
            logDir, ImmediateUploadDefaultNBLogWriter(
            logDir, NbLogUploadClientWrapper::class.java
        ), logUploader = ExecutorScheduleUploader(
            logDir,
            NbLogUploadClientWrapper::class.java,
            NBManager.config.beeEventUploadInterval,
            TimeUnit.SECONDS
        )
        ))
    }

    val perfRunner: Lazy<NbPerfRunnerWrapper> = lazy {
        val logDir = File(filesDir, "bee_perf").apply { mkdirs() }.absolutePath
        NbPerfRunnerWrapper(
            LogRunner(
                logDir, ImmediateUploadDefaultNBLogWriter(
                logDir, NbPerfUploadClientWrapper::class.java
            ), logUploader = ExecutorScheduleUploader(
                logDir,
                NbPerfUploadClientWrapper::class.java,
                NBManager.config.beePerfUploadInterval,
                TimeUnit.SECONDS
            )
            )
        )
    }

    /**
     * Reading runners forces both lazy runners, creating both directories and uploaders.
     */
    val runners: Lazy<List<NBeeInterfaceAdapter>> =
        lazy {
            listOf(logRunner.value, perfRunner.value)
        }

    val binder=NbServiceImpl(this)

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return Service.START_STICKY
    }


}
