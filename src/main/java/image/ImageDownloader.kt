package image

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File
import java.util.concurrent.Future

/** Downloads an image into Glide's disk cache; get() on the result blocks until the file is there. */
class ImageDownloader private constructor() {

    fun download(context: Context, url: String): Future<File> =
        Glide.with(context).asFile().load(url).submit()

    companion object {
        private val instance = ImageDownloader()

        @JvmStatic
        fun getInstance(): ImageDownloader = instance
    }
}
