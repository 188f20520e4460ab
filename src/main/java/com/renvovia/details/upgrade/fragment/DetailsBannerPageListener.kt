/*
 * Reacts to page changes on the detail banner pager. When scrolling stops, it resets zoom on the
 * pages on either side of the current one. When a page is selected, it brings the selected colour,
 * indicator, price and add-to-bag button in line with that image's colour. Selection also drives
 * tracking: a one-time exposure per position, recorded in the shared exposedPositions array, and a
 * timed show event in detailFragment.pageEvent, which is closed and dispatched before the next
 * page's event replaces it. Video playback follows the selected page only while the fragment is
 * resumed.
 */
package com.renvovia.details.upgrade.fragment

import android.util.SparseArray
import androidx.viewpager2.widget.ViewPager2
import com.facebook.appevents.cloudbridge.d_2
import com.renvovia.android.library.bee.NBManager
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.library.bean.NbEventBean

class DetailsBannerPageListener(val detailFragment: GoodsDetailFragment,val exposedPositions: SparseArray<Boolean>) : ViewPager2.OnPageChangeCallback() {


    override fun onPageScrollStateChanged(state: Int) {
        // Reset the zoom of the neighbouring pages once the pager settles
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            val currentPosition = detailFragment.banner.currentItem

            // The bounds checks keep both neighbour lookups inside 0 to itemCount - 1; on page 0,
            // for example, only page 1 is reset.
            if (currentPosition > 0) {
                val previousView = GoodsDetailFragment.findZoomImageView(detailFragment,currentPosition - 1)
                previousView?.setScale(1.0f, false)
            }

            if (currentPosition < detailFragment.topBannerAdapter.itemCount - 1) {
                val nextView = GoodsDetailFragment.findZoomImageView(detailFragment,currentPosition + 1)
                nextView?.setScale(1.0f, false)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        val item = detailFragment.topBannerAdapter.items.get(position) as DetailsGoodsImage
        val newColorId = item.colorId
        // An image with colorId 0 returns here, so colour, tracking and video are all left as they
        // were.
        if (newColorId == 0) return
        val currentColorId = detailFragment.colorId
        // When the colour is unchanged, only the indicator moves, to the image's index among the
        // current colour's images, and runCatching swallows any failure there.
        if (newColorId == currentColorId) {
            val banner = detailFragment.currentBannerImages
            if (banner != null) {
                runCatching {
                    detailFragment.indicator.onPageSelected(banner.indexOf(item))
                }
            }
        } else {
            // When the colour differs, the whole colour selection is switched to the image's
            // colour.
            detailFragment.selectColorImage(position, item, autoScrollRecycler = false)
            detailFragment.colorLinear?.selectBySkuValueId(newColorId)
            val skuBean = detailFragment.skuCache.skuViewMainBean
            // The SKU group is rebuilt from the cached main bean before price and button are
            // refreshed from it, so both refreshes see the new colour.
            detailFragment.skuCache.skuGroup = d_2.C(skuBean)
            detailFragment.updatePriceFromSku(detailFragment.skuCache.skuGroup)
            detailFragment.updateAddBagButtonFromSku(detailFragment.skuCache.skuGroup)
            detailFragment.refreshColorItem()
        }

        detailFragment.updateCollocationButton()
        val images = detailFragment.currentBannerImages
        // This is the index within the current colour's images: -1 if the image isn't in the list,
        // and 0 if there is no list.
        val pageIndex = images?.indexOf(item) ?: 0
        // A null entry means this position has not been exposed yet, so each position reports its
        // exposure once for as long as the array is kept.
        if (exposedPositions.get(position) == null) {
            exposedPositions.put(position, true)
            NBManager.getInstance().trackShow(GoodsDetailFragment.getPager2(detailFragment),"DETAILS:" + item.goodsId + ":banner", "banner:" + item.picId + ":" + item.picType + ":" + newColorId + ":" + pageIndex)
        }

        // 结束之前的页面，发送事件
        detailFragment.pageEvent?.let {
            // The previous page's event is given its end time before it is sent.
            it.endTimestamp = System.currentTimeMillis()
            NBManager.getInstance().dispatchEvent(GoodsDetailFragment.getPager2(detailFragment), detailFragment.pageEvent)
        }

        // The new event is created only after the old one is dispatched, so each selection yields
        // one event covering how long the previous page was shown.
        detailFragment.pageEvent = NbEventBean(
            eventType = "show",
            extend = mapOf<String, Any?>(
                "startTime" to System.currentTimeMillis(),
                "module" to "image",
                "position" to "goods:banner:image",
                "elementContent" to item.goodsId.toString(),
                "frameTrackId" to pageIndex,
                "elementId" to item.picId.toString(),
                "picType" to item.picType.toString(),
                "colorId" to item.colorId.toString(),
                "itemTrack" to item.itemTrack, // 图片埋点
            ),
            code = "app-2b7ec03c"
        )

        if (detailFragment.isResumed) {
            detailFragment.topBannerAdapter.updateVideoPlayback(position)
        }
    }
}
