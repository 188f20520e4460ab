/*
 * Stores the recommend list in the details cache's groups field, refreshes the row at the first
 * visible position, and loads more recommendations when the event_details_recommend_init_load
 * switch is on.
 */
package com.renvovia.details.upgrade.fragment

import util.DensityUtils
import app.goods.CopyableItemBean

/**
 * Recommend: Recommend List
 */
internal class RecommendListAction(private val fragment: GoodsDetailFragmentV2) : kotlin.jvm.functions.Function1<List<CopyableItemBean>?, Unit> {
    override fun invoke(response: List<CopyableItemBean>?) {
        val cache = fragment.detailsDataCache
        cache.groups = response
        // The refresh comes after the cache write, so the refreshed row can read the new list.
        fragment.notifyPositionChanged(cache.firstVisible)
        val enabled = DensityUtils.isSwitchOn("event_details_recommend_init_load")
        if (enabled) {
            fragment.loadMoreRecommend()
        }
    }
}
