package preview

import android.graphics.drawable.Drawable
import app.image.ImageLoadUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener

/**
 * The goods and colour whose detail page opened last, and the loader of its preview image, shown
 * before the page's own data arrives.
 */
object PreviewImageCache {
    var goodsId: Int = 0
    var colorId: String = ""

    fun loadPreviewImage(url: String?, onLoaded: (Drawable) -> Unit, centerTransform: Boolean) {
        if (url.isNullOrEmpty()) return
        ImageLoadUtils.loadImage(url, object : GlideLoadListener {
            override fun onFail(e: GlideException?, model: Any?, target: Target<*>?, isFirstResource: Boolean) {
            }

            override fun onSuccess(
                resource: Drawable,
                model: Any?,
                target: Target<*>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ) {
                onLoaded(resource)
            }
        }, centerTransform)
    }
}
