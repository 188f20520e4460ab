/*
 * Chooses by filterType which file names a listing keeps: numbered error_log_ JSON files, event
 * files not ending in "_", .dmp files (types 2 and 3), names without "buffer" (4), or names with
 * it; null names are rejected.
 */
package app.login

import com.alibabacloud.rum.capture.nativecrash.BreakpadInit
import java.io.File
import java.io.FilenameFilter

class LogFileFilter(val filterType: Int) : FilenameFilter {
    override fun accept(dir: File?, name: String?): Boolean {
        when (filterType) {
            0 -> return name?.matches(String.format("^%s[0-9]+.json\$", "error_log_").toRegex()) ?: false
            1 -> return name != null && (name.startsWith("event") && !name.endsWith("_"))
            2 -> return name?.endsWith(".dmp") ?: false
            3 -> return name?.endsWith(".dmp") ?: false
            4 -> return name != null && !name.contains("buffer")
            else -> return name?.contains("buffer") ?: false
        }
    }
}
