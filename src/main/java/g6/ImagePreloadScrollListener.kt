package g6

import androidx.recyclerview.widget.RecyclerView
import app.preload.ImageCollectorBase
import app.splitinstall.HomePreloadSizeProvider
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.renvovia.common.imageloader.ImagePreloadData

/**
 * Preloads the images of the rows ahead of the scroll direction, as many rows as the size
 * provider's maxPreload.
 */
class ImagePreloadScrollListener(
    requestManager: RequestManager,
    imageProvider: ImageCollectorBase,
    sizeProvider: HomePreloadSizeProvider,
) : RecyclerView.OnScrollListener() {

    private val preloader = RecyclerViewPreloader<ImagePreloadData>(
        requestManager,
        imageProvider,
        sizeProvider,
        sizeProvider.maxPreload
    )

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        preloader.onScrolled(recyclerView, dx, dy)
    }
}
