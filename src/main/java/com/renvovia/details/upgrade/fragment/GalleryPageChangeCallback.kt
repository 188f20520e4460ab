/*
 * Keeps the detail page in step with the swipeable top image banner. When a page settles, its
 * neighbours' zoom is reset. When a page is selected, the SKU picker and add-to-bag button follow
 * the image's color. An impression is tracked once per image, and the previous image's show event
 * is closed and dispatched before a new one starts. The caller owns impressionFlags, so that
 * deduplication lasts as long as the array does.
 */
package com.renvovia.details.upgrade.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.zoomimage.SmoothZoomImageView
import android.util.SparseArray
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.facebook.appevents.cloudbridge.d_2
import com.renvovia.android.library.bee.NBManager
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.details.upgrade.fragment.helper.DetailViewHelper
import com.renvovia.library.bean.NbEventBean

class GalleryPageChangeCallback(
    private val fragment: GoodsDetailFragmentV2,
    private val impressionFlags: SparseArray<Boolean>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        // The reset runs only once scrolling stops, so the pages on either side of the current one
        // return to scale 1 without animation, and both neighbours are bounds-checked against the
        // adapter.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            val idx = fragment.banner.currentItem
            if (idx > 0) photoViewAt(idx - 1)?.setScale(1.0f, false)
            if (idx < fragment.topBannerAdapter.itemCount - 1) photoViewAt(idx + 1)?.setScale(1.0f, false)
        }
    }

    /** The zoomable image of the banner page at the adapter position, if that page is laid out. */
    private fun photoViewAt(position: Int): SmoothZoomImageView? {
        // Relies on ViewPager2 keeping its RecyclerView as child 0 and on each page holding its
        // zoom view at child 1; any other layout yields null and nothing is reset.
        val recyclerView = fragment.banner.getChildAt(0) as? RecyclerView ?: return null
        val page = recyclerView.findViewHolderForAdapterPosition(position)?.itemView as? ViewGroup ?: return null
        return page.getChildAt(1) as? SmoothZoomImageView
    }

    override fun onPageSelected(position: Int) {
        // Adapter positions repeat the item list, so with 5 items position 12 maps to item 2. The
        // list must not be empty, because modulo by zero throws.
        val realPos = position % fragment.topBannerAdapter.items.size
        val img = fragment.topBannerAdapter.items[realPos]
        
        val currentColorId = img.colorId
        
        fragment.headerBinding.goodsDetailLookContainer.visibility =
            if (img.picType == 11) View.GONE else View.VISIBLE

        // A colorId of 0 stops here, after the look container update. No color sync, impression,
        // show event or video update happens for such images.
        if (currentColorId == 0) return

        val capturedColorId = fragment.selectedColorId
        if (currentColorId == capturedColorId) {
            fragment.currentColorImages?.let { list ->
                try {
                    // indexOf gives -1 for an image outside the current color's list, and any
                    // exception from the indicator is swallowed.
                    val pos = list.indexOf(img)
                    fragment.indicator.onPageSelected(pos)
                } catch (ignored: Throwable) { }
            }
        } else {
            // For a different color, the image and picker switch first, and then the SKU group and
            // button are rebuilt from the data cache.
            fragment.selectImage(realPos, img, false)
            
            fragment.skuItemView?.selectBySkuValueId(currentColorId)
            
            fragment.detailsDataCache.run {
                val skuGroupMain = skuViewMainBean
                if (skuGroupMain != null) {
                    skuGroup = d_2.C(skuGroupMain)
                }
                fragment.refreshSkuItem(skuGroup)
                
                fragment.updateAddBagButton(skuGroup?.addBagButton)
                
                fragment.refreshColorItem()
                
                // With no SKU group, the button falls back to the picker attribute whose
                // skuValueId equals this color, if there is one.
                if (skuGroup == null) {
                    fragment.skuItemView?.skuItemBean?.skuItemAttributes
                        ?.firstOrNull { it.skuValueId == currentColorId }
                        ?.let { attr ->
                            fragment.updateAddBagButton(AddBagButton(attr.buttonType, attr.buttonName, attr.buttonIcon))
                        }
                }
                
                DetailViewHelper.refreshSkuAvailability(fragment, fragment.selectedColorId)
            }
        }

        fragment.updateShopTheLook()
        // lookPos is 0 only when currentColorImages is null; an image missing from that list gives
        // -1.
        val lookPos = fragment.currentColorImages?.indexOf(img) ?: 0

        // Keyed by realPos, so each real image is tracked once, however many of its repeated
        // copies are scrolled past.
        if (impressionFlags.get(realPos) == null) {
            impressionFlags.put(realPos, true)
            NBManager.getInstance().trackShow(
                fragment.pager,
                "DETAILS:${img.goodsId}:banner",
                "banner:${img.picId}:${img.picType}:${currentColorId}:$lookPos"
            )
        }

        // Closes the event opened by the previous selection with an end time and the image load
        // time; if extend is null it stays null.
        fragment.nbEventBean?.let {
            it.endTimestamp = System.currentTimeMillis()
            it.extend = it.extend?.plus("imgLoadedTime" to fragment.imageLoadedTime)
            NBManager.getInstance().dispatchEvent(fragment.pager, it)
        }

        fragment.nbEventBean = NbEventBean(
            eventType = "show",
            extend = mapOf<String, Any?>() + mapOf(
                "picType" to img.picType.toString(),
                "colorId" to img.colorId.toString(),
                "itemTrack" to img.itemTrack
            ) + mapOf<String, Any?>("startTime" to System.currentTimeMillis(), "module" to "image", "area" to "goods:banner:image", "itemID" to img.goodsId.toString(), "position" to lookPos, "objectID" to img.picId.toString(), "projectID" to "YOUR_NB_PROJECT_ID")
        )

        if (fragment.isResumed) {
            fragment.topBannerAdapter.updateVideoProgress(realPos)
        }
    }
}
