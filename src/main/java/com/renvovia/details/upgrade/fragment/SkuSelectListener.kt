package com.renvovia.details.upgrade.fragment

import com.facebook.appevents.cloudbridge.d_2
import com.renvovia.android.infrastructure.component.biz.sku.SkuEventListener
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean

/**
 * SKU choices on the detail page: kind 0 from the SKU pop-up, 1 from the header colour row, 2 from
 * the header size grid.
 */
class SkuSelectListener(private val fragment: GoodsDetailFragment, private val kind: Int) : SkuEventListener {

    override fun onSkuGroupSelected(newGroup: SkuGroupBean) {
        fragment.detailsDataCache.skuGroupBean = newGroup
        fragment.updateSelectedSku(newGroup)
        fragment.updateAddBagByGroup(newGroup)
    }

    override fun onSkuItemSelected(attribute: SkuItemAttributeBean) {
        // A colour choice moves the banner to the first image of that colour.
        if (kind != 2) {
            val images = fragment.topBannerAdapter.items
            val image = images.firstOrNull { it.colorId == attribute.skuValueId }
            if (image != null) {
                fragment.selectBannerImage(images.indexOf(image), image, true)
                fragment.updateSizeAvailability(fragment.selectedColorId)
                fragment.updateCollocationButton()
            }
        }
        val cache = fragment.detailsDataCache
        cache.skuGroupBean = d_2.C(cache.skuViewMainBean)
        fragment.updateSelectedSku(cache.skuGroupBean)
        fragment.updateAddBagByGroup(cache.skuGroupBean)
    }
}
