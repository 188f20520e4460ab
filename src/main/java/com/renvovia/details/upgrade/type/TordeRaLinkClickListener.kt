package com.renvovia.details.upgrade.type

import android.view.View
import com.google.android.play.core.appupdate.c_2
import jp.RouterHelper
import app.goods.tordera.TordeRaGoodsBean

/**
 * Wear with link click listener
 * Navigate to product detail page.
 */
class TordeRaLinkClickListener(
    private val item: TordeRaGoodsBean,
    private val listenerType: Int
) : View.OnClickListener {

    /**
     * Both types open the same detail route; the type only tells the first goods image from the
     * second.
     */
    override fun onClick(view: View) {
        when (listenerType) {
            0 -> {
                // First goods image click - Navigate to product detail
                if (!c_2.p(1000)) {
                    // For example, goodsId 12 and colorId 3 give "/details/12?vid=3".
                    // "&skcPGs=..." is appended only when skcPGs is non-empty.
                    var linkId = "/details/${item.goodsId}?vid=${item.colorId}"
                    if (!item.skcPGs.isNullOrEmpty()) {
                        linkId += "&skcPGs=${item.skcPGs}"
                    }
                    RouterHelper.navigate(view.context, linkId)
                }
            }
            else -> {
                // Second goods image click - Navigate to product detail
                if (!c_2.p(1000)) {
                    var linkId = "/details/${item.goodsId}?vid=${item.colorId}"
                    if (!item.skcPGs.isNullOrEmpty()) {
                        linkId += "&skcPGs=${item.skcPGs}"
                    }
                    RouterHelper.navigate(view.context, linkId)
                }
            }
        }
    }
}
