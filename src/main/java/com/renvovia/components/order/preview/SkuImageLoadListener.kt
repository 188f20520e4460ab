/*
 * Completes the SKU image load that OrderPreviewGoodsAdapter starts. On success it reports the
 * load end to the same pager, using type 1 and the SKU URL, then shows the drawable in the bound
 * goods image. On failure it does nothing.
 */
package com.renvovia.components.order.preview

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.components.adapter.obtainPager
import com.renvovia.components.bean.preview.OrderPreviewGoodsListCardBean
import com.renvovia.components.databinding.LokiItemOrderPreviewGoodsListGoodsBinding
import com.bumptech.glide.request.target.Target as ImageTarget

/**
 * SKU 图片加载监听器
 */
class SkuImageLoadListener(
    private val adapter: OrderPreviewGoodsAdapter,
    private val sku: OrderPreviewGoodsListCardBean.SkuImageDataBean,
    private val binding: LokiItemOrderPreviewGoodsListGoodsBinding
) : GlideLoadListener {

    override fun onSuccess(
        resource: Drawable?,
        model: Any?,
        target: ImageTarget<*>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ) {
        val pager = adapter.lokiContext.obtainPager(adapter.context)
        // The `!!` relies on the adapter starting loads only for non-empty URLs. model is passed
        // as text or null.
        pager.reportImageEnd(1, sku.imageUrl?.data!!, model?.toString())
        // Sets the image on the binding captured at bind time.
        binding.gicGoods.setImageDrawable(resource)
    }

    /**
     * The view keeps whatever image it already had, and no end report is sent.
     */
    override fun onFail(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<*>?,
        isFirstResource: Boolean
    ) = Unit
}
