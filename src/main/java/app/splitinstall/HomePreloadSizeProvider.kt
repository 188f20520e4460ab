package app.splitinstall

import android.content.res.Resources
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.request.target.Target
import com.renvovia.common.imageloader.ImagePreloadData

/**
 * Sizes of the preloaded list images: the original size, or a square as wide as the screen.
 * maxPreload is how many rows ahead of the visible ones are preloaded.
 */
class HomePreloadSizeProvider(
    val maxPreload: Int,
    private val originalSize: Boolean,
) : ListPreloader.PreloadSizeProvider<ImagePreloadData> {

    override fun getPreloadSize(item: ImagePreloadData, adapterPosition: Int, perItemPosition: Int): IntArray {
        if (originalSize) {
            return intArrayOf(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }
        val width = Resources.getSystem().displayMetrics.widthPixels
        return intArrayOf(width, width)
    }
}
