/*
 * Copies a SharePhoto's state into this builder, overwriting bitmap, URL, flag and caption; a null
 * photo changes nothing.
 */
package app.parcel

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.room.n_2
import com.facebook.share.model.SharePhoto

class SharePhotoBuilder(kind: Int) : n_2(kind) {
    @JvmField
    var bitmap: Bitmap? = null
    @JvmField
    var imageUrl: Uri? = null
    @JvmField
    var userGenerated = false
    @JvmField
    var caption: String? = null

    fun populateFrom(sharePhoto: SharePhoto?) {
        sharePhoto?.let {
            val parameters: Bundle = it.a
            (a as Bundle).putAll(parameters)
            bitmap = it.b
            imageUrl = it.c
            userGenerated = it.d
            caption = it.e
        }
    }
}
