package com.renvovia.business.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Photos on the device: files for the camera to write, copies into the gallery, orientation and
 * thumbnails.
 */
object ImageSaver {

    /** What the page is told about a picture: a base64 JPEG thumbnail and the picture's size. */
    data class MediaFileInfo(
        val thumbnail: String?,
        val width: Int?,
        val height: Int?,
    )

    private const val THUMBNAIL_EDGE = 200

    /** The app's own picture folder (no storage permission needed). */
    @JvmStatic
    fun getPictureDir(context: Context): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "Pictures")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** A new empty JPEG file named after the current time, for the camera to write. */
    @JvmStatic
    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        return File.createTempFile("JPEG_${stamp}_", ".jpg", getPictureDir(context))
    }

    /** A new empty JPEG file in the cache, deleted when the app exits. */
    @JvmStatic
    @Throws(IOException::class)
    fun createTempImageFile(context: Context): File {
        return File.createTempFile("temp_${System.currentTimeMillis()}_", ".jpg", context.cacheDir).apply {
            deleteOnExit()
        }
    }

    /** PNG for ".png" and WEBP for ".webp" names, JPEG otherwise. */
    @JvmStatic
    fun compressFormatOf(fileName: String): Bitmap.CompressFormat {
        val name = fileName.lowercase(Locale.ROOT)
        return when {
            name.endsWith(".png") -> Bitmap.CompressFormat.PNG
            name.endsWith(".webp") -> @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }

    private fun mimeTypeOf(fileName: String): String = when (compressFormatOf(fileName)) {
        Bitmap.CompressFormat.PNG -> "image/png"
        Bitmap.CompressFormat.JPEG -> "image/jpeg"
        else -> "image/webp"
    }

    /**
     * Creates the gallery entry fileName in the folder directory (under Pictures) and returns the
     * uri to write the picture to; null when it cannot be made. Before Android 10 the entry is a
     * file uri in the public picture folder.
     */
    @JvmStatic
    fun insertImage(contentResolver: ContentResolver, fileName: String, directory: String?, fileHolder: Any?): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeTypeOf(fileName))
                val relative = if (directory.isNullOrEmpty()) {
                    Environment.DIRECTORY_PICTURES
                } else {
                    Environment.DIRECTORY_PICTURES + File.separator + directory
                }
                put(MediaStore.Images.Media.RELATIVE_PATH, relative)
            }
            runCatching { contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) }.getOrNull()
        } else {
            @Suppress("DEPRECATION")
            val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val dir = if (directory.isNullOrEmpty()) pictures else File(pictures, directory)
            if (!dir.exists() && !dir.mkdirs()) return null
            Uri.fromFile(File(dir, fileName))
        }
    }

    /** Lets the gallery see a picture written to uri (file uris before Android 10 are scanned). */
    @JvmStatic
    fun notifySaved(uri: Uri, context: Context, contentResolver: ContentResolver, file: File?) {
        val scanned = file ?: uri.takeIf { it.scheme == ContentResolver.SCHEME_FILE }?.path?.let { File(it) }
        if (scanned != null) {
            @Suppress("DEPRECATION")
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(scanned)))
        } else {
            contentResolver.notifyChange(uri, null)
        }
    }

    /** Copies file into the gallery as fileName; returns its gallery uri, null on failure. */
    @JvmStatic
    fun saveToMedia(context: Context, fileName: String, file: File): Uri? {
        val resolver = context.contentResolver
        val uri = insertImage(resolver, fileName, null, null) ?: return null
        return try {
            val output = resolver.openOutputStream(uri) ?: run { discardEntry(resolver, uri); return null }
            output.use { out -> file.inputStream().use { it.copyTo(out) } }
            notifySaved(uri, context, resolver, null)
            uri
        } catch (e: IOException) {
            discardEntry(resolver, uri)
            null
        }
    }

    /** Removes a gallery entry made by [insertImage] that received no picture. */
    @JvmStatic
    fun discardEntry(resolver: ContentResolver, uri: Uri) {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            runCatching { resolver.delete(uri, null, null) }
        }
    }

    /** Copies a photo into the gallery; returns whether it worked. */
    @JvmStatic
    fun saveToAlbum(context: Context, fileName: String, file: File): Boolean = saveToMedia(context, fileName, file) != null

    /** Copies a photo into the gallery; returns whether it worked. */
    @JvmStatic
    fun saveImage(context: Context, fileName: String, file: File): Boolean = saveToMedia(context, fileName, file) != null

    /** The clockwise rotation (0, 90, 180 or 270) the picture at path needs to stand upright. */
    @JvmStatic
    fun readRotation(path: String): Int {
        val orientation = runCatching {
            ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    /** Same as [readRotation]; 0 for a null path. */
    @JvmStatic
    fun getImageRotation(path: String?): Int = if (path.isNullOrEmpty()) 0 else readRotation(path)

    /** The bitmap as base64 (no line breaks) of its JPEG encoding at quality 80. */
    @JvmStatic
    fun encodeBitmap(bitmap: Bitmap): String {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
    }

    /** Size and a thumbnail (longest edge 200 px) of the picture at path. */
    @JvmStatic
    fun buildMediaFileBean(path: String): MediaFileInfo {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        val width = bounds.outWidth.takeIf { it > 0 }
        val height = bounds.outHeight.takeIf { it > 0 }
        var thumbnail: String? = null
        if (width != null && height != null) {
            var sample = 1
            while (maxOf(width, height) / (sample * 2) >= THUMBNAIL_EDGE) sample *= 2
            val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            if (decoded != null) {
                val scale = THUMBNAIL_EDGE.toFloat() / maxOf(decoded.width, decoded.height)
                val thumb = if (scale < 1f) {
                    Bitmap.createScaledBitmap(
                        decoded,
                        (decoded.width * scale).toInt().coerceAtLeast(1),
                        (decoded.height * scale).toInt().coerceAtLeast(1),
                        true
                    )
                } else {
                    decoded
                }
                thumbnail = encodeBitmap(thumb)
            }
        }
        return MediaFileInfo(thumbnail, width, height)
    }
}
