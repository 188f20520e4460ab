package com.renvovia.details.upgrade.fragment

import android.view.View
import android.widget.ImageView
import goodsinfo.GoodsDetailsInfoBuilder
import jp.RouterHelper

/**
 * Clicks in the detail header: kind 1 opens the size guide url ([extra]); kind 9 toggles the wish
 * state of [target] on [owner]'s page, with [extra] the wish icon.
 */
class ViewClickActions(val target: Any, val kind: Int, val owner: Any, val extra: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val url = extra as String?
                if (!url.isNullOrEmpty()) {
                    RouterHelper.navigate(view.context, url)
                }
            }
            9 -> GoodsDetailFragment.onWishClick(target as GoodsDetailsInfoBuilder, owner as GoodsDetailFragment, extra as ImageView)
        }
    }
}
