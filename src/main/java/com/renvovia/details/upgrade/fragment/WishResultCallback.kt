/*
 * Applies a finished wish request to the detail page: adding is handed to the fragment, while
 * removal clears the icon's selection and the goods' wished flag itself, then posts a wish-count
 * event and records the cancel click.
 */
package com.renvovia.details.upgrade.fragment

import android.widget.ImageView
import app.callback2.VoidAction
import com.renvovia.business.bean.eventBus.EventBusWishCount
import goodsinfo.GoodsDetailsInfoBuilder
import albedor.EventTracker
import org.greenrobot.eventbus.EventBus

/**
 * Runs once a wish request of the detail page succeeded: kind 0 after removal, kind 1 after adding.
 */
class WishResultCallback(
    private val wishImg: ImageView,
    private val basicBean: GoodsDetailsInfoBuilder,
    private val fragment: GoodsDetailFragment,
    private val kind: Int
) : VoidAction {

    override fun apply() {
        // Any kind other than 1 takes the removal branch, not only kind 0.
        if (kind == 1) {
            GoodsDetailFragment.onWishAdded(wishImg, basicBean, fragment)
        } else {
            wishImg.isSelected = false
            basicBean.wished = false
            EventBus.getDefault().post(EventBusWishCount())
            EventTracker.trackClick("TOADDHEART:" + fragment.goodsId, "button:toCancelHeart:Click")
        }
    }
}
