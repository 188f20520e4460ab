package com.renvovia.details.upgrade.fragment

import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.library.bee.page.PagerCallback
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity

/**
 * kind selects the target type: 0 is GoodsDetailFragment, 1 is GoodsDetailFragmentV2, and anything
 * else is GoodsImageZoomActivity. A mismatched target throws ClassCastException.
 */
class DetailsPagerTimeListener(
    val target: Any,
    val kind: Int
) : PagerCallback {

    override fun onPageEnter(pager: Pager) {
        when (kind) {
            0 -> {
                val f = target as GoodsDetailFragment
                // Entering restarts the current event's clock, so time spent away is not counted.
                f.lastEventBean?.timestamp = System.currentTimeMillis()
            }
            1 -> {
                val f = target as GoodsDetailFragmentV2
                f.nbEventBean?.timestamp = System.currentTimeMillis()
            }
            else -> {
                val a = target as GoodsImageZoomActivity
                a.trackEvent?.timestamp = System.currentTimeMillis()
            }
        }
    }

    /**
     * Leaving stamps the end time and dispatches the event; a null event is skipped.
     */
    override fun onPageLeave(pager: Pager) {
        when (kind) {
            0 -> {
                val f = target as GoodsDetailFragment
                f.lastEventBean?.let {
                    it.endTimestamp = System.currentTimeMillis()
                    NBManager.getInstance().dispatchEvent(pager, f.lastEventBean)
                }
            }
            1 -> {
                val f = target as GoodsDetailFragmentV2
                f.nbEventBean?.let {
                    it.endTimestamp = System.currentTimeMillis()
                    // The image load time is attached as imgLoadedTime before dispatch. A null extend
                    // stays null.
                    f.nbEventBean?.extend = f.nbEventBean?.extend?.plus(mapOf("imgLoadedTime" to f.imageLoadedTime))
                    NBManager.getInstance().dispatchEvent(pager, f.nbEventBean)
                }
            }
            else -> {
                val a = target as GoodsImageZoomActivity
                a.trackEvent?.let {
                    it.endTimestamp = System.currentTimeMillis()
                    NBManager.getInstance().dispatchEvent(pager, a.trackEvent)
                }
            }
        }
    }
}
