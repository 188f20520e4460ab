/*
 * Undoes a wish on the detail page. It clears the heart image selection and the bean's wished
 * flag, posts an EventBusWishCount, and records the cancel click.
 */
package com.renvovia.details.upgrade.fragment.helper

import app.callback2.VoidAction
import android.widget.ImageView
import com.renvovia.business.bean.eventBus.EventBusWishCount
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import goodsinfo.GoodsDetailsInfoBuilder
import albedor.EventTracker

class WishCancelAction(

    val wishImg: ImageView,

    val basicBean: GoodsDetailsInfoBuilder,

    val fragment: GoodsDetailFragmentV2,

) : VoidAction {

    override fun apply() {

        wishImg.isSelected = false

        basicBean.wished = false

        org.greenrobot.eventbus.EventBus.getDefault().post(EventBusWishCount())

        // The key joins the prefix with the goods id, so id 123 gives TOADDHEART:123.
        EventTracker.trackClick("TOADDHEART:" + fragment.goodsId, "button:toCancelHeart:Click")

    }

}
