/*
 * Fills the promotional banner on the detail page from a goods info object. The banner is hidden
 * when there are no details; otherwise it gets a roll interval, a height from an aspect ratio and
 * an adapter over the details.
 */
package com.renvovia.details.upgrade.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.firebase.b_2
import com.renvovia.android.library.bee.page.Pager
import com.youth.banner.Banner
import com.renvovia.business.body.details.DetailsMainDataResponseNew.PromoteBannerDetail
import goodsinfo.GoodsDetailsInfoBuilder as GoodsDetailBasicBean

class PromoteBannerBinder(
    val context: Context,
    val scope: LifecycleCoroutineScope,
    val pager: Pager,
    val promoteBanner: Banner<*, *>
) {

    /**
     * Set on each bind that shows the banner; a bind that hides it keeps the previous value.
     */
    var goodsId: Int? = null

    fun bind(basicBean: GoodsDetailBasicBean) {
        val config = basicBean.promoteBannerInfo
        if (config == null || config.detail.isNullOrEmpty()) {
            promoteBanner.visibility = View.GONE
            return
        }

        promoteBanner.visibility = View.VISIBLE
        goodsId = basicBean.goodsId

        promoteBanner.setLoopTime(config.autoRollTime ?: 2000L)

        val ratioStr = config.ratio ?: "375:32"
        val split = ratioStr.split(":")
        if (split.size >= 2) {
            try {
                val w = split[0].toInt()
                val h = split[1].toInt()
                // With the default "375:32" the height is 32/375, about 0.085, times b_2.l().
                // Non-numeric parts are caught and leave the height unchanged, as does a ratio
                // without a colon.
                val km = (h.toFloat() / w) * b_2.l()
                
                val params = promoteBanner.layoutParams
                params.height = km.toInt()
                promoteBanner.requestLayout()
            } catch (ignored: Throwable) { }
        }

        @Suppress("UNCHECKED_CAST")
        (promoteBanner as Banner<PromoteBannerDetail?, PromoteBannerAdapter>).setAdapter(
            PromoteBannerAdapter(
                this, config.detail!!, true
            )
        )
    }
}
