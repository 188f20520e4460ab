package app.util

import android.net.Uri
import android.provider.OpenableColumns
import app.context.AppContext

object FileUtils {

    /**
     * The display name the content provider gives for the uri, else the last path segment, or
     * null when neither is known.
     */
    @JvmStatic
    fun getFileName(uri: Uri): String? {
        if (uri.scheme == "content") {
            try {
                AppContext.getContext().contentResolver
                    .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            if (index >= 0) cursor.getString(index)?.let { return it }
                        }
                    }
            } catch (e: Exception) {
            }
        }
        return uri.lastPathSegment
    }
}
