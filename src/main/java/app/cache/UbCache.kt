package app.cache

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.stream.Collectors

/**
 * Either a file cache (values are streams stored under the MD5 of the key) or a
 * shared-preferences cache (values are strings).
 */
class UbCache private constructor(private val saveFile: Boolean, private val storage: Any) {
    /**
     * Passing an Application selects the shared-preferences backend; any other Context selects the
     * file backend.
     */
    constructor(application: Application) : this(
        false,
        application
    ) {
    }

    constructor(context: Context) : this(
        true,
        lazy { File(context.cacheDir, "ub-config").apply { mkdirs() } }
    )

    operator fun get(key: String): Any? {
        val value: Any?
        if (saveFile) {
            // Every get and put casts storage back to what the matching constructor stored
            // (Lazy<File> or Application), so the flag and the storage type must stay paired.
            val directory: File = (storage as Lazy<*>).value as File
            val file = File(directory, fileNameFor(key))
            // Opens the stream right away. A key that was never stored fails here with
            // FileNotFoundException, and the caller must close the returned stream.
            value = FileInputStream(file)
        } else {
            val sharedPreferences: SharedPreferences
            sharedPreferences =
                (storage as Application).getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            // Returns null for a key that was never stored.
            value = sharedPreferences.getString(key, null)
        }
        return value
    }

    fun put(value: Any?, key: String) {
        if (saveFile) {
            val stream = value as InputStream
            val directory: File = (storage as Lazy<*>).value as File
            val file = File(directory, fileNameFor(key))
            // use closes both the caller's stream and the file, even if copying throws, so the
            // passed stream is consumed.
            stream.use { input ->
                FileOutputStream(file).use { out ->
                    input.copyTo(out)
                }
            }
        } else {
            val sharedPreferences =
                (storage as Application).getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // A null value passed to putString removes the key from the preferences.
            editor.putString(key, value as String?)
            editor.apply()
        }
    }

    /**
     * Hex-encodes the 16-byte MD5 digest into a 32-character lowercase name, so any key maps to a
     * fixed-length name that is valid on the filesystem.
     */
    private fun fileNameFor(key: String): String {
        val digest = MessageDigest.getInstance("MD5")
        digest.update(key.toByteArray(StandardCharsets.UTF_8))
        val byteArray = digest.digest()

        return Arrays.stream(byteArray.toTypedArray()).map { b: Byte -> String.format("%02x", b) }
            .collect(Collectors.joining())
    }

    companion object {
        private const val PREFERENCES_NAME = "launcher_config"
    }
}
