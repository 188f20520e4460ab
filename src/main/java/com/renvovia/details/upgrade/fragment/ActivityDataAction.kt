/*
 * Stores the activity response in the details cache, refreshes the row at the last visible
 * position, and loads more recommendations when the event_details_recommend_init_load switch is
 * on.
 */
package com.renvovia.details.upgrade.fragment

import util.DensityUtils
import app.detail.model.ActivityDataBean

/**
 * Recommend: Activity Data
 */
internal class ActivityDataAction(private val fragment: GoodsDetailFragmentV2) : kotlin.jvm.functions.Function1<ActivityDataBean?, Unit> {
    override fun invoke(response: ActivityDataBean?) {
        val cache = fragment.detailsDataCache
        cache.adapter = response
        // The refresh comes after the cache write, so the refreshed row can read the new response.
        fragment.notifyPositionChanged(cache.lastVisible)
        val enabled = DensityUtils.isSwitchOn("event_details_recommend_init_load")
        if (enabled) {
            fragment.loadMoreRecommend()
        }
    }
}
