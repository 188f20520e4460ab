package com.renvovia.common.util

import android.net.Uri
import androidx.core.content.FileProvider
import app.context.AppContext
import java.io.File

/**
 * Small helpers for converting File objects to content:// URIs via FileProvider.
 */
object FileUris {
    // Package name + authority for the app's FileProvider.
    val authority: String = AppContext.get().packageName + ".file_provider"

    /**
     * Convert a file to a content:// URI via FileProvider.
     */
    fun fileToUri(file: File): Uri = FileProvider.getUriForFile(AppContext.get(), authority, file)
}
