package app.preload

import app.context.AppContext
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.renvovia.common.imageloader.ImagePreloadData

/**
 * Preload model of a list: a subclass adds the images of one adapter position, and each image is
 * requested by its URL. Empty URLs are not requested.
 */
abstract class ImageCollectorBase : ListPreloader.PreloadModelProvider<ImagePreloadData> {

    abstract fun collectImages(list: ArrayList<ImagePreloadData>, index: Int)

    override fun getPreloadItems(position: Int): List<ImagePreloadData> {
        val list = ArrayList<ImagePreloadData>()
        collectImages(list, position)
        return list.filter { it.url.isNotEmpty() }
    }

    override fun getPreloadRequestBuilder(item: ImagePreloadData): RequestBuilder<*> =
        Glide.with(AppContext.getApplication()).load(item.url)
}
