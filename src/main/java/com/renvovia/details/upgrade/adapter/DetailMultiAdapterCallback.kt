/*
 * Forwards size, colour and current-colour calls to the listeners and helper held on the
 * DetailMultiAdapter. One object can therefore serve all three callback interfaces for the
 * adapter's rows.
 */
package com.renvovia.details.upgrade.adapter

import callback.DetailCallback
import com.renvovia.business.bean.goods.GoodsItemBean
import listener.ColorSelectListener
import listener.DetailSizeListener

class DetailMultiAdapterCallback(
    val adapter: DetailMultiAdapter<*>
) : DetailSizeListener, ColorSelectListener, DetailCallback {

    override fun getCurrentColorId(): Int {
        // Returns 0 when no fragment helper is attached.
        return adapter.fragmentHelper?.getCurrentColorId()?:0
    }

    /**
     * The color and item are force-unwrapped only when an owner listener is set, so nulls throw
     * there and are otherwise ignored.
     */
    override fun onColorSelected(color: String?, item: GoodsItemBean.ColorBean?, position:Int) {
        // 1. Forward event to Owner
        adapter.colorSelectListener?.onColorSelected(color!!, item!!, position)
    }

    override fun onSizeSelected(
        sizeName: String?,
        spuId: Int,
        skuId: Int,
        isImg: Boolean
    ) {
        // 1. Forward event to Owner
        adapter.goodsItemClickListener?.onSizeSelected(sizeName, spuId, skuId, isImg)
    }

}
