package app.cache.network

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.renvovia.business.entrance.EntranceCallback
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.widget.PhotoPickerView
import com.renvovia.common.imageloader.glide.progress.ResourceCallback

/**
 * The kind picks what the target gets: 28 shows a loaded picture in a wrapper layout, 29 tells a
 * photo picker how many media are selected, 24 opens the WhatsApp link it is given from the target
 * context.
 */
class ImageLoadCallback(private val target: Any, private val kind: Int) : ResourceCallback, EntranceCallback {

    override fun onBitmapLoaded(resource: Bitmap) {
        if (kind == 28) {
            val wrapper = target as FrameLayout
            wrapper.removeAllViews()
            wrapper.addView(
                ImageView(wrapper.context).apply { setImageBitmap(resource) },
                FrameLayout.LayoutParams(resource.width, resource.height)
            )
        }
    }

    override fun onClear() {
        if (kind == 28) {
            (target as ViewGroup).removeAllViews()
        }
    }

    fun updateSelectedCount(count: Int) {
        if (kind == 29) {
            (target as PhotoPickerView).onSelectedCountChanged(count)
        }
    }

    override fun onResult(initEntrance: String) {
        if (kind == 24) {
            EntranceHelper.openWhatsApp(target as Context, initEntrance)
        }
    }
}
