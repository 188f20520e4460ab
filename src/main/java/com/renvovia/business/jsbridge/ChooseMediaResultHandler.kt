/*
 * Turns the result of a media-picking activity into a bridge reply. Each picked content URI is
 * queried for its display name and size, and a bounds-only decode measures it. It is then decoded
 * again with a width-based sample size, rotated by the angle ImageSaver reports for the path from
 * i_2.j, and encoded as a PNG Base64 thumbnail. One MediaFileBean per URI is collected, and the
 * list plus the URI count completes the bridge call with a success result.
 */
package com.renvovia.business.jsbridge

import android.content.ContentResolver
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import androidx.activity.result.ActivityResult
import app.vessel.bridge.BridgeCallback
import com.renvovia.business.bean.jsbridge.MediaSelectedBean
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import androidx.camera.core.impl.utils.executor.i_2
import com.renvovia.business.util.ImageSaver

class ChooseMediaResultHandler(
    private val handler: BridgeCallback?,
    private val cvi: CommonVesselInterface
) : (ActivityResult) -> Unit {

    override fun invoke(it: ActivityResult) {
        val data = it.data
        val clipData = data?.clipData
        val uriList = mutableListOf<Uri>()
        // Multi-select results arrive as clip data, and the single data URI is used only when clip
        // data is absent; with no intent data at all the list stays empty and the reply still
        // succeeds with a count of 0.
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                val item = clipData.getItemAt(i)
                uriList.add(item.uri!!)
            }
        } else {
            data?.data?.let { uri -> uriList.add(uri) }
        }
        val list = mutableListOf<MediaSelectedBean.MediaFileBean>()
        uriList.forEach {
            val contentResolver: ContentResolver = cvi.context.contentResolver
            // Query the content resolver
            var cursor: Cursor?
            cursor = try {
                // All columns are requested with no selection or sort; an IllegalStateException
                // from the provider is logged and treated as a missing cursor, so the size later
                // falls back to 0.
                contentResolver.query(
                    it,
                    null,
                    null,
                    null,
                    null
                )
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                null
            }
            // Check if cursor is not null and move to the first row
            val pair = cursor?.use { cursor ->
                val nameColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                val sizeColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
                // Only the first row is read; an empty cursor makes the pair null, and use closes
                // the cursor whichever way the block returns.
                if (cursor.moveToFirst()) {
                    // Get the file name and size
                    val displayName = cursor.getString(nameColumnIndex)
                    val size = cursor.getLong(sizeColumnIndex)
                    return@use displayName to size
                }
                return@use null
            }

            // The MIME type is reduced to its top-level part, e.g. "image/jpeg" becomes "image";
            // an unknown or unparsable type leaves fileType null.
            val mimeType: String? = contentResolver.getType(it)
            val type: String? = mimeType?.toMediaTypeOrNull()?.type
            val inputStream =
                contentResolver.openInputStream(it)
            val t =
                BitmapFactory.Options()

            // Read only the image bounds first
            inputStream.use { s ->

                t.inJustDecodeBounds =
                    true

                // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills
                // outWidth and outHeight, so the reported dimensions are those of the original
                // image, not of the downsampled thumbnail.
                BitmapFactory.decodeStream(
                    s,
                    null,
                    t
                )
            }
            val imageWidth = t.outWidth

            val imageHeight =
                t.outHeight

            // Downsample wide images before decoding
            val options =
                BitmapFactory.Options()
            options.inSampleSize = 1

            // Only the width picks the sample size: a 4000-pixel-wide image decodes at 1/8 (500
            // wide), 1200 at 1/4 (300), 600 at 1/2 (300), and anything under 500 at full size.
            if (imageWidth >= 3200) {
                options.inSampleSize = 8
            } else if (imageWidth >= 960) {
                options.inSampleSize = 4
            } else if (imageWidth >= 500) {
                options.inSampleSize = 2
            }
            // This path feeds both the rotation lookup below and the first field of the resulting
            // bean.
            val versionPath: String? =
                i_2.j(
                    cvi.context,
                    it
                )
            var bitmapPath: Bitmap?
            val base64 =
                contentResolver.openInputStream(
                    it
                )
                    .use { inputStream ->
                        bitmapPath =
                            BitmapFactory.decodeStream(
                                inputStream,
                                null,
                                options
                            )
                        // The matrix rotates by the angle ImageSaver.getImageRotation gives for
                        // the path; passing true to createBitmap filters pixels while rotating.
                        val matrix =
                            Matrix()
                        matrix.postRotate(
                            ImageSaver.getImageRotation(
                                versionPath
                            ).toFloat()
                        )
                        // If the second decode yields no bitmap, nothing is compressed and the
                        // thumbnail becomes an empty Base64 string.
                        val rotatedBitmap: Bitmap? =
                            bitmapPath?.let { bitmap ->
                                Bitmap.createBitmap(
                                    bitmap, 0, 0,
                                    bitmap.width,
                                    bitmap.height,
                                    matrix,
                                    true
                                )
                            }
                        val outputStream =
                            ByteArrayOutputStream()
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        rotatedBitmap?.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            outputStream
                        )
                        val byteArray: ByteArray =
                            outputStream.toByteArray()
                        // NO_WRAP keeps the Base64 text on a single line with no line breaks, so
                        // it can sit inside the JSON reply as one string.
                        val encoded =
                            Base64.encodeToString(
                                byteArray,
                                Base64.NO_WRAP
                            )
                        val base64 =
                            encoded.trim()
                        try {
                            outputStream.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return@use base64

                    }
            // Width and height are the original bounds from the first decode; size falls back to 0
            // when the query gave no cursor or no row.
            list.add(
                MediaSelectedBean.MediaFileBean(
                    versionPath,
                    size = pair?.second ?: 0L,
                    height = imageHeight,
                    width = imageWidth,
                    fileType = type,
                    thumbnail = base64

                )
            )
        }
        // The second argument is the number of URIs picked, reported alongside the built list.
        val chooseMediaResult = MediaSelectedBean(list, uriList.size)
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(true, chooseMediaResult).toString())

    }
}
