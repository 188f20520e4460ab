/*
 * Mirrors each non-null cart count from a flow onto the home activity's bottom navigation cart
 * badge. After the badge step, it asks the cart page listener to refresh when a cart fragment
 * exists but is not added yet. Null values are skipped completely.
 */
package com.renvovia.home.view

import android.view.View
import com.renvovia.business.util.BitmapCacheUtils
import com.renvovia.home.HomeActions
import kotlinx.coroutines.flow.FlowCollector

class CartBadgeFlowCollector(
    activity: NewBrandHomeActivity
) : FlowCollector<Int?> {

    val activity: NewBrandHomeActivity = activity

    override suspend fun emit(value: Int?) {
        value?.let { countNum ->
            if (activity.isCartAddToCartUpdate) {
                activity.binding!!.includeNavigationBottom.tvCartNum.visibility = View.GONE
            } else if (!activity.isActivityInvalid()) {
                // Zero or negative counts hide the badge. Positive counts are formatted by
                // formatBadgeCount with false as its second argument.
                if (countNum > 0) {
                    activity.binding!!.includeNavigationBottom.tvCartNum.visibility = View.VISIBLE
                    activity.binding!!.includeNavigationBottom.tvCartNum.text =
                        BitmapCacheUtils.formatBadgeCount(countNum, false)
                } else {
                    activity.binding!!.includeNavigationBottom.tvCartNum.visibility = View.GONE
                }
            }
            if (activity.getCartFragment() != null && !activity.getCartFragment()!!.isAdded) {
                (activity.pageListeners["cart"] as HomeActions?)?.onRefresh()
            }
        }
    }
}
