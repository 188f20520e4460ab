package com.renvovia.common.util

import java.io.File

object FileCopies {

    /**
     * Copies source to a file called name beside it, replacing any file of that name, and returns
     * the copy.
     */
    @JvmStatic
    fun copyAs(source: File, name: String): File =
        source.copyTo(File(source.parentFile, name), overwrite = true)
}
