/*
 * Runs one of three startup jobs on whichever thread calls it, chosen by taskType. The xlog job
 * measures existing files in the external xlog folder and reports their sizes as a perf event. It
 * then loads the native libraries and opens an xlog appender on the internal and external folders.
 * Next it calls deleteOldFilesWithDatePattern on the external folder, and last it installs the
 * appender as the Log implementation.
 */
package com.renvovia

import com.renvovia.android.library.bee.NBManager
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.util.AdvertisingIdHelper
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.log.utils.LogHelper
import com.renvovia.log.utils.LogUtil
import com.renvovia.log.xlog.Log
import com.renvovia.log.xlog.Xlog
import app.context.AppContext
import app.device.EnvManager
import app.tasks2.BackgroundExecutors
import validator.CpfValidator
import java.io.File
import java.util.concurrent.Callable

/**
 * taskType 0 returns the advertising ID, 1 sets up xlog and returns Unit, and 2 returns the cache
 * directory. Any other value returns null.
 */
class TaskCallable(val taskType: Int) : Callable<Any?> {

    override fun call(): Any? {
        when (taskType) {
            0 -> return AdvertisingIdHelper.getAdId(AppContext.get())
            1 -> {
                LogUtil.MARS_OPEN = true
                // Null when external storage is unavailable; size reporting and
                // deleteOldFilesWithDatePattern are then skipped, and the appender gets a null
                // external folder.
                var outFilesDir = AppContext.get().getExternalFilesDir("marssample/xlog")?.getAbsolutePath()
                var filePath = File(AppContext.get().filesDir, "xlog").absolutePath
                // Stays null when the folder is missing, is not a directory or cannot be listed,
                // so the perf event then carries no size map.
                var sizeMap: MutableMap<String, String>? = null
                if (outFilesDir != null) {
                    val dir = File(outFilesDir)
                    if (dir.exists() && dir.isDirectory) {
                        val files = dir.listFiles()
                        var totalSize = 0L
                        if (files != null) {
                            // Only regular files count and totalSize is summed inside associate;
                            // for example, files of 1024 and 2048 bytes give two entries, each
                            // formatted by GreyConfigManager.formatFileSize.
                            sizeMap = files.filter { it.isFile }.associate { file ->
                                totalSize += file.length()
                                file.name to GreyConfigManager.formatFileSize(file.length())
                            }.toMutableMap()
                        }
                        // This adds 3072 bytes in the example above; an empty folder yields a map
                        // holding only total_files for 0 bytes.
                        sizeMap?.put("total_files", GreyConfigManager.formatFileSize(totalSize))
                    } else {
                        // Printed to standard output only; sizeMap stays null.
                        println("\u6307\u5b9a\u8def\u5f84\u4e0d\u662f\u6709\u6548\u7684\u6587\u4ef6\u5939: $outFilesDir")
                    }
                }
                // The sizes are taken before the appender opens, so they describe files left by
                // earlier runs.
                val perfBean = NbPerfBean("log", 0L, "log_files_size", null, null, null, null, null, null,
                    null, null, null, null, null, sizeMap)
                NBManager.getInstance().reportPerf(perfBean)

                // c++_shared is loaded before marsxlog, which links against it; in the reverse
                // order the load can fail with UnsatisfiedLinkError.
                System.loadLibrary("c++_shared")
                System.loadLibrary("marsxlog")
                var impl = Xlog()
                EnvManager.isDebug()
                impl.setConsoleLogOpen(0L, false)
                impl.appenderOpen(2, 0, filePath, outFilesDir, LogUtil.getLogFilePrefix(), 0, 9)
                // Runs only with a non-empty external path.
                if (outFilesDir != null && outFilesDir.length > 0) {
                    LogHelper.deleteOldFilesWithDatePattern(outFilesDir, 7)
                }
                // Installed last, so Log calls reach xlog only after the appender is open.
                Log.setLogImp(impl)
                return Unit
            }
            // The cache directory comes from the context held by BackgroundExecutors, not from
            // AppContext.
            2 -> return BackgroundExecutors.applicationContext.cacheDir
        }
        // Types 0, 1 and 2 return earlier; any other type gets null.
        return null
    }
}
