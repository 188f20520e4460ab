package com.renvovia.components.common

import app.detail.model.ProductSizeItemBean
import com.renvovia.business.util.GoodsPageTimeCache
import com.renvovia.business.util.GoodsPageTimeRecorder
import com.renvovia.business.util.GoodsPageTimeTracker
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult

/**
 * Back from the size chart page the size-info link opened: the goods page's viewing time counts
 * as detail-page time again.
 */
class SizeChartBackCallback(private val sizeItem: ProductSizeItemBean?) :
    BiCallback.BiCallbackAdapter<ActivityResult>() {
    override fun onSuccess(result: RouterResult, t: ActivityResult) {
        val goodsId = sizeItem?.goodsId ?: return
        GoodsPageTimeRecorder.record(
            GoodsPageTimeCache.getTracker(goodsId),
            GoodsPageTimeTracker.State.DETAIL_PAGE_EXPO,
            System.currentTimeMillis()
        )
    }
}
