package files

import java.io.File

/**
 * File helpers of the offline package cache.
 */
object FileDeleter {

    /** Deletes [file], a directory with everything in it. */
    @JvmStatic
    fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()

    @JvmStatic
    fun readText(file: File): String = file.readText(Charsets.UTF_8)
}
