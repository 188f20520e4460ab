package image

import android.graphics.Bitmap
import app.context.AppContext
import java.io.File
import java.io.FileOutputStream

object ImageUtils {
    /**
     * Writes [bitmap] as a JPEG into the app's cache, for sharing or saving later. Returns the file,
     * or null when there is no bitmap or it could not be written.
     */
    fun saveImage(bitmap: Bitmap?): File? {
        bitmap ?: return null
        val dir = File(AppContext.getApplication().cacheDir, "share").apply { mkdirs() }
        val file = File(dir, "share_${System.currentTimeMillis()}.jpg")
        return runCatching {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file
        }.getOrNull()
    }
}
