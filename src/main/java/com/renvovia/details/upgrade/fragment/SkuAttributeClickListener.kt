package com.renvovia.details.upgrade.fragment

import android.view.View
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuSizeLinearView
import com.renvovia.business.bean.sku.SkuItemBean
import kotlin.jvm.internal.Ref

/**
 * A tap on a size chip of the detail header's size grid: the chip is checked (or unchecked when it
 * was checked), every other chip unchecked, and the size row's listener told.
 */
class SkuAttributeClickListener(
    private val sizeView: SkuSizeLinearView,
    private val position: Int,
    private val itemViewRef: Ref.ObjectRef<out SkuItemView>,
    private val skuItemBean: SkuItemBean,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val flex = sizeView.binding.skuSizeFlex
        for (i in 0 until flex.childCount) {
            val child = flex.getChildAt(i)
            if (i != position && child is SkuItemView) {
                child.hide()
            }
        }
        val itemView = itemViewRef.element
        val data = itemView.data
        if (data.isChecked) itemView.hide() else itemView.show()
        skuItemBean.selectSkuItemAttributeBean = if (data.isChecked) data else null
        sizeView.updateSizeTitle(sizeView.binding.skuSizeTitle, sizeView.binding.skuSizeSubTitle, skuItemBean)
        if (data.isChecked) {
            sizeView.renderSizeChart(data)
        }
        sizeView.skuItemSelectListener?.onSkuItemSelected(data)
    }
}
