package com.renvovia.business.util

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.DensityUtils

object LogHelper {

    /**
     * Volatile so that the flag set by one caller is seen by callers on other threads.
     */
    @Volatile
    private var isChecking = false
    private var retryCount = 0

    fun checkConfigAndUpload(context: Context) {
        // 防止并发调用
        if (isChecking) return
        isChecking = true
        retryCount = 0

        GlobalScope.launch(Dispatchers.IO) {
            checkConfigAndUploadInternal(context)
        }
    }

    private suspend fun checkConfigAndUploadInternal(context: Context) {
        val config = DensityUtils.getRemoteLogConfig() ?: return // 无配置则结束
        if (!config.enable) return // 开关关闭则结束

        // This allows three address lookups at most: the first try plus two retries 500 ms apart.
        if (retryCount >= 3) return
        retryCount++

        val logConfig = DensityUtils.getRemoteLogConfig() // null 无需处理
        val targetDates = logConfig?.targetDates.orEmpty()

        // An empty or missing date list ends the run without fetching an address.
        if (targetDates.isEmpty()) return // 无待上传日志

        // 获取日志上传地址（IO线程执行避免阻塞）
        val logAddress = withContext(Dispatchers.IO) { getLogDynamicAddress() }
        if (logAddress.isNullOrEmpty()) {
            // 地址获取失败，500ms后重试（内部会检查重试次数）
            delay(500)
            checkConfigAndUploadInternal(context)
            return
        }

        // 获取日志目录
        val logDir = File(context.getExternalFilesDir(null), "marssample/xlog").absolutePath

        // 执行上传（IO线程执行避免阻塞）
        withContext(Dispatchers.IO) {
            uploadFilesByDate(logDir, targetDates, logAddress)
        }
    }


}
