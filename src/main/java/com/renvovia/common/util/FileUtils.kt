package com.renvovia.common.util

import java.io.File

/**
 * File operations on local files.
 */
object FileUtils {

    /** Renames [file] within its directory; returns the renamed file, or [file] itself when the rename fails. */
    @JvmStatic
    fun rename(file: File, newName: String): File {
        val target = File(file.parentFile, newName)
        return if (file.renameTo(target)) target else file
    }

    /** Deletes [file], with everything below it when it is a directory. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}
