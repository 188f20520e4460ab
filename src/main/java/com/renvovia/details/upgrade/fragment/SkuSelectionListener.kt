/*
 * Connects pickers on the V2 detail page to the image banner. While a drag gesture runs, the
 * details list is kept from taking over touch, and progress scrolls the banner within the selected
 * color's images. A SKU item selection jumps the banner to that color's first image and rebuilds
 * the SKU group and add-to-bag button.
 */
package com.renvovia.details.upgrade.fragment

import app.callback3.LoadCallback
import com.facebook.appevents.cloudbridge.d_2
import com.renvovia.android.infrastructure.component.biz.sku.SkuEventListener
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.common.util.VibrateUtils
import com.renvovia.details.upgrade.fragment.helper.DetailViewHelper
import app.storage.Helpers

internal class SkuSelectionListener(
    private val fragment: GoodsDetailFragmentV2
) : LoadCallback, SkuEventListener {

    override fun onStart() {
        // onStart and onComplete must come in pairs, because canRequestDisallow stays false until
        // onComplete; a null binding throws.
        fragment.binding!!.detailsRecyclerView.requestDisallowInterceptTouchEvent(true)
        fragment.binding!!.detailsRecyclerView.canRequestDisallow = false
    }

    override fun onComplete() {
        fragment.binding!!.detailsRecyclerView.canRequestDisallow = true
    }

    override fun onProgress(position: Int) {
        VibrateUtils.vibrateTap()

        val startPos = fragment.pagePositions.get(fragment.selectedColorId)?.first ?: 0
        val listSize = fragment.topBannerAdapter.items.size
        // Centers within the repeated range: with multiplier 100, 8 items and the color starting
        // at 3, centerPos is 50 * 8 + 3 = 403, and progress 2 shows item 405.
        val centerPos = (fragment.topBannerAdapter.infiniteScrollMultiplier / 2 * listSize) + startPos

        fragment.banner.setCurrentItem(centerPos + position, false)
    }

    override fun onSkuGroupSelected(skuGroupBean: SkuGroupBean) {
    }

    /**
     * Only the first matching image is selected; with no match the banner stays put, but the SKU
     * data is still rebuilt.
     */
    override fun onSkuItemSelected(item: SkuItemAttributeBean) {
        for (img in fragment.topBannerAdapter.items) {
            if (item.skuValueId == img.colorId) {
                val position = fragment.topBannerAdapter.items.indexOf(img)
                fragment.selectImage(
                    Helpers.scaleAdd(
                        fragment.topBannerAdapter.items.size,
                        fragment.topBannerAdapter.infiniteScrollMultiplier,
                        2,
                        position
                    ), img, true
                )
                break
            }
        }

        fragment.detailsDataCache.run {
            skuGroup = d_2.C(skuViewMainBean)
            fragment.refreshSkuItem(skuGroup)
            
            fragment.updateAddBagButton(skuGroup?.addBagButton)
            
            fragment.refreshColorItem()
            
            // When skuGroup is null, the button from the selected attribute replaces the one just
            // set.
            if (skuGroup == null) {
                fragment.updateAddBagButton(AddBagButton(item.buttonType, item.buttonName, item.buttonIcon))
            }
            
            DetailViewHelper.refreshSkuAvailability(fragment, fragment.selectedColorId)
        }
    }
}
