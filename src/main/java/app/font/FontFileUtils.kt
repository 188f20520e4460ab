package app.font

import android.content.Context
import android.content.res.Resources
import android.os.Process
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Temporary files that fonts are copied into, since a Typeface can only be made from a file path.
 */
object FontFileUtils {

    private const val PREFIX = ".font"

    /**
     * A new, not yet existing file in the cache folder, or null when none could be reserved.
     */
    @JvmStatic
    fun getCacheFile(context: Context): File? {
        val cacheDir = context.cacheDir ?: return null
        val prefix = PREFIX + Process.myPid() + "-" + Process.myTid() + "-"
        for (i in 0 until 100) {
            val file = File(cacheDir, prefix + i)
            try {
                if (file.createNewFile()) return file
            } catch (e: IOException) {
            }
        }
        return null
    }

    /**
     * Copies the stream into the file, replacing its content. False when writing fails.
     */
    @JvmStatic
    fun writeStreamToFile(inputStream: InputStream, file: File): Boolean {
        return try {
            FileOutputStream(file, false).use { output -> inputStream.copyTo(output) }
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Copies a raw font resource into the file. False when the resource cannot be read or written.
     */
    @JvmStatic
    fun writeResourceToFile(file: File, resources: Resources, id: Int): Boolean {
        return try {
            resources.openRawResource(id).use { input -> writeStreamToFile(input, file) }
        } catch (e: Resources.NotFoundException) {
            false
        } catch (e: IOException) {
            false
        }
    }
}
