package com.renvovia.android.library.bee.runner.wrapper

import com.renvovia.android.library.bee.runner.NBLogUploader
import java.io.File

/** Sends one perf log file to the perf log host; no host set means nothing is sent yet. */
class NbPerfUploadClientWrapper : NBLogUploader.UploadClient {

    override fun uploadFile(file: File): Boolean = postLogFile(url, file)

    companion object {
        @Volatile
        @JvmStatic
        var url: String? = null
    }
}
