package com.renvovia.android.library.bee.runner

import java.io.File

/** Sends the log files a [LogRunner] wrote, now or on a schedule. */
interface NBLogUploader {
    fun upload()

    /** Sends one log file; built by reflection, so it needs a public no-argument constructor. */
    interface UploadClient {
        /** Returns true once the file was accepted, so it may be deleted. */
        fun uploadFile(file: File): Boolean
    }
}
