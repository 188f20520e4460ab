/*
 * Toggles a goods item's wish state on click and reports it, but only when c_2.p(500) returns
 * false. It builds a click event, removes or adds the goods according to isAddWishList, and
 * dispatches the event to the card's pager. The success callback passes the new state to the
 * card's onWishChanged, and the add call's last callback is empty.
 */
package com.renvovia.android.infrastructure.component.biz.goods.card

import android.view.View
import com.google.android.play.core.appupdate.c_2
import com.renvovia.android.domain.goods.util.WishUtil
import com.renvovia.android.library.bee.NBManager
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.body.list.GoodsIdBody

class WishClickListener(private val card: UbcGoodsCard, private val data: GoodsItemBean, private val extend: GoodsCardExtend, private val trackProp: GoodsCardTrackProp) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!c_2.p(500)) {
            val event = UbcGoodsCard.buildEventBean("click", data, extend, trackProp, null, null)
            event.targetType = "btn:wish"
            event.code = "app-1c17840e"
            if (data.isAddWishList) {
                WishUtil.removeFromWishList(data.goodsId) { card.onWishChanged(data, false) }
            } else {
                WishUtil.addToWishList(GoodsIdBody(data.goodsId), { card.onWishChanged(data, true) }, {})
            }
            NBManager.getInstance().dispatchEvent(card.pager, event)
        }
    }
}
