/*
 * On click, loads SKU info for the goods in bean inside the view model's coroutine scope, then
 * records a click event built from itemBean's goods fields.
 */
package com.renvovia.components.common

import android.view.View
import com.google.android.play.core.appupdate.c_2
import com.renvovia.components.bean.common.CommonGoodsItemBean
import albedor.EventTracker
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GoodsItemClickListener2(
    private val item: CommonGoodsItem,
    private val bean: CommonGoodsItemBean,
    private val itemBean: CommonGoodsItemBean,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // ignore rapid repeated clicks
        if (c_2.p(1000)) return
        // A missing or non-numeric SKU id becomes null instead of throwing, so the request goes
        // out without one.
        val skuId = runCatching { bean.goodsInfo?.selectedSku?.skuId?.data?.toInt() }.getOrNull()
        // goodsId must be non-null, or the click throws before anything is requested or tracked.
        val goodsId = bean.goodsInfo?.goodsId?.data!!
        // Without a Loki context or view model the request is skipped, but the click is still
        // tracked.
        item.lokiContext?.viewModel?.viewModelScope?.launch {
            item.requestSkuInfo(goodsId = goodsId, skuId = skuId, hideSkuModalPrice = null)
        }

        // Example: goodsId 123, groupSort 2 and itemSort 5 give "goods:123:2:5"; missing fields
        // print as "null".
        EventTracker.trackClick(
            nbName = "BAG:GOODS:SKU",
            args = "goods:${itemBean.goodsInfo?.goodsId?.data}:${itemBean.goodsInfo?.groupSort?.data}:${itemBean.goodsInfo?.itemSort?.data}",
        )
    }
}
