/*
 * Keeps the zoom screen in step with the pager on each page selection. It records the position on
 * the activity, posts an ImageDetailNotifyEvent on the default EventBus and moves the colour
 * indicator or adjusts banner spacing. It then re-applies zoom setup, refreshes only the SKU views
 * matching the image's colour and notifies the banner adapter.
 */
package zoom

import androidx.viewpager2.widget.ViewPager2
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemView
import com.renvovia.details.databinding.DetailsMainZoomImageNewBinding
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import event.ImageDetailNotifyEvent
import org.greenrobot.eventbus.EventBus

class ZoomPageChangeListener(
    private val activity: GoodsImageZoomActivity,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (activity.binding == null) return
        activity.position = position
        val preZoomView = activity.getCurrentZoomView()
        ImageDetailNotifyEvent(1, activity.position).also {
            EventBus.getDefault().post(it)
        }
        // Throws if images is null; position indexes it directly.
        val image = activity.images!![position]
        // For an image in the current colour, the indicator moves to its index within colorImages;
        // indexOf gives -1 when the image is absent.
        if (image.colorId == activity.colorId) {
            activity.colorImages?.also { images ->
                (activity.binding as DetailsMainZoomImageNewBinding).zoomImageIndicator
                    .onPageSelected(images.indexOf(image))
            }
        } else {
            activity.bannerItemSpacingListener(position, image, false)
        }
        activity.setupZoomView(preZoomView)
        activity.binding?.zoomImageSkuContainer
            ?.takeIf { container -> container.childCount != 0 }
            ?.also { zoomImageSkuContainer ->
                for (index in 0..<zoomImageSkuContainer.childCount) {
                    // Children that are not SkuItemView are left untouched.
                    zoomImageSkuContainer.getChildAt(index).also { child ->
                        if (child is SkuItemView) {
                            if (child.getData().skuValueId == image.colorId) {
                                child.refresh()
                            } else {
                                child.hide()
                            }
                        }
                    }
                }
            }
        activity.bannerAdapter?.onPositionSelected(position)
    }
}
