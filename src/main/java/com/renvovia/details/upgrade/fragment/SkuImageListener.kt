/*
 * Serves two callbacks for the goods detail fragment. As a Glide load listener it puts the loaded
 * drawable into the add-cart animation view. As a SKU listener it rebuilds the selected SKU group
 * and refreshes the price and add-bag button from it.
 */
package com.renvovia.details.upgrade.fragment

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.facebook.appevents.cloudbridge.d_2
import com.renvovia.android.infrastructure.component.biz.sku.BottomSkuPopupView
import com.renvovia.android.infrastructure.component.biz.sku.SkuEventListener
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.details.databinding.DetailsGoodsDetailFragmentBinding
import imagetarget.RequestTarget

/**
 * 同时监听加购动画图片加载结果与 SKU 属性选择。
 */
class SkuImageListener(
    private val fragment: GoodsDetailFragment
) : GlideLoadListener, SkuEventListener {
    /**
     * Load failures are ignored, so the animation view keeps whatever image it had.
     */
    override fun onFail(e: GlideException?, model: Any?, target: RequestTarget?, isFirstResource: Boolean) {
    }

    override fun onSuccess(resource: Drawable?, model: Any?, target: RequestTarget?, dataSource: DataSource?, isFirstResource: Boolean) {
        // Skips the update when the fragment's binding is already null.
        if (fragment.binding != null) {
            (fragment.binding as DetailsGoodsDetailFragmentBinding).detailsAddCartAnim.setImageDrawable(resource)
        }
    }

    override fun onSkuItemSelected(item: SkuItemAttributeBean) {
        val cache = fragment.skuCache
        val selectedIndex = BottomSkuPopupView.DEFAULT_CODE
        // skuGroup must be assigned before the two updates below, which read it back from
        // skuCache.
        cache.skuGroup = d_2.C(cache.skuViewMain)
        fragment.updatePriceFromSku(fragment.skuCache.skuGroup)
        fragment.updateAddBagButtonFromSku(fragment.skuCache.skuGroup)
    }

    override fun onSkuGroupSelected(skuGroupBean: SkuGroupBean) {
        // No-op
    }
}
