/*
 * Times page visits for tracking. Entering a page stamps the held event bean with a start time,
 * and leaving stamps an end time and dispatches the bean through NBManager. kind selects the
 * target type: 0 means GoodsDetailFragment, 1 means GoodsDetailFragmentV2 and any other value
 * means GoodsImageZoomActivity. The target must be of that type or the cast throws, and nothing is
 * stamped or sent when the target holds no event bean.
 */
package com.renvovia.details.upgrade.fragment

import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.library.bee.page.PagerCallback
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity

class DetailsPagerTimeListener(
    val target: Any,
    val kind: Int
) : PagerCallback {

    override fun onPageEnter(pager: Pager) {
        // onPageLeave repeats this same kind-to-type mapping, so the two methods must be kept in
        // step.
        when (kind) {
            0 -> {
                val fragment = target as GoodsDetailFragment
                fragment.lastEventBean?.timestamp = System.currentTimeMillis()
            }
            1 -> {
                val fragment = target as GoodsDetailFragmentV2
                fragment.nbEventBean?.timestamp = System.currentTimeMillis()
            }
            else -> {
                val activity = target as GoodsImageZoomActivity
                activity.trackEvent?.timestamp = System.currentTimeMillis()
            }
        }
    }

    override fun onPageLeave(pager: Pager) {
        when (kind) {
            0 -> {
                val fragment = target as GoodsDetailFragment
                fragment.lastEventBean?.let {
                    it.endTimestamp = System.currentTimeMillis()
                    // The bean that is dispatched is the same object whose end time was just set.
                    NBManager.getInstance().dispatchEvent(pager, fragment.lastEventBean)
                }
            }
            1 -> {
                val fragment = target as GoodsDetailFragmentV2
                fragment.nbEventBean?.let {
                    it.endTimestamp = System.currentTimeMillis()
                    // The image load time is attached as imgLoadedTime before dispatch. A null extend
                    // stays null.
                    fragment.nbEventBean?.extend = fragment.nbEventBean?.extend?.plus(mapOf("imgLoadedTime" to fragment.imageLoadedTime))
                    NBManager.getInstance().dispatchEvent(pager, fragment.nbEventBean)
                }
            }
            else -> {
                val activity = target as GoodsImageZoomActivity
                activity.trackEvent?.let {
                    it.endTimestamp = System.currentTimeMillis()
                    // Same end-stamp-then-dispatch order as the other branches.
                    NBManager.getInstance().dispatchEvent(pager, activity.trackEvent)
                }
            }
        }
    }
}
