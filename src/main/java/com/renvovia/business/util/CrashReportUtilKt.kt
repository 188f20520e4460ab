/*
 * Names the crash, ANR and non-crash report folders under the app's files dir and gathers each
 * non-empty one into a CrashBeanKt group.
 */
package com.renvovia.business.util

import app.context.AppContext
import java.io.File

object CrashReportUtilKt {
    const val CRASH_INFO_FOLDER = "crash_info"
    const val CRASH_INFO_FOLDER_RETAIN = "crash_info_retain"
    const val NON_CRASH_INFO_FOLDER = "non_crash_info"
    const val ANR_INFO_FOLDER = "anr_info"
    const val OLD_VERSION_CRASH_INFO_FOLDER = "old_version_crash_info"
    const val OLD_VERSION_CRASH_INFO_FOLDER_RETAIN = "old_version_crash_info_retain"
    const val OLD_VERSION_ANR_INFO_FOLDER = "old_version_anr_info"

    /** Adds the files of [folder] (under the app's files dir) to [groups]; an empty folder adds nothing. */
    fun addCrashGroup(groups: MutableList<CrashBeanKt>, folder: String) {
        // Subfolders are dropped, and a missing or unreadable folder gives null from listFiles,
        // which counts as empty.
        val files = File(AppContext.getApplication().filesDir, folder).listFiles()?.filter { it.isFile }
        if (!files.isNullOrEmpty()) {
            // Retain comes from the name suffix, so crash_info_retain is retained and crash_info
            // is not.
            groups.add(CrashBeanKt(files, folder.endsWith("_retain")))
        }
    }
}
