/*
 * Compares the chosen SKU group's id with the one this listener was built with. A different group
 * updates the item's SKU on the main dispatcher and hands over the popup. The same group closes
 * the popup and removes "bottom_sku" from the context extras.
 */
package com.renvovia.components.common

import androidx.lifecycle.viewModelScope
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.android.infrastructure.component.biz.sku.SkuActionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SkuGroupSelectListener(
    private val skuGroupId: Int,
    private val item: CommonGoodsItem,
    private val popup: BasePopupView?,
) : SkuActionListener {

    override fun onSkuAction(
        bean: SkuGroupBean,
        skuCode: String,
        cnt: Int,
    ) {
        if (skuGroupId != bean.skuGroupId) {
            val newSkuGroupId = bean.skuGroupId
            val newSkuGroupGoods = bean.skcPGs
            // popup must be non-null in both branches. Example: built with 10, choosing group 12
            // calls updateSku(10, 12, its skcPGs, popup).
            val pop = popup!!
            item.lokiContext?.viewModel?.viewModelScope?.launch(Dispatchers.Main) {
                item.updateSku(
                    originSkuId = skuGroupId,
                    targetSkuId = newSkuGroupId,
                    skcPGs = newSkuGroupGoods,
                    popupView = pop,
                )
            }
        } else {
            popup!!.dismiss()
            item.lokiContext?.extend?.remove("bottom_sku")
        }
    }
}
