package com.renvovia.details.upgrade.fragment.helper

import app.callback2.VoidAction
import com.renvovia.business.bean.eventBus.EventBusWishCount
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2

/**
 * Run once the goods of a detail page was added to the wish list: the wish icon and the goods are
 * marked wished, so that the next tap removes it, and wish counts are refreshed.
 */
class WishAddAction(val fragment: GoodsDetailFragmentV2) : VoidAction {

    override fun apply() {
        fragment.binding.detailsBottomLayout.addWishBtn.isSelected = true
        fragment.basicData?.wished = true
        org.greenrobot.eventbus.EventBus.getDefault().post(EventBusWishCount())
    }
}
