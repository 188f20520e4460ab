package com.renvovia.details.upgrade.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import app.image2.MultiDelegate
import com.google.android.play.core.internal.o_2
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.details.DetailsMainDataResponseNew.PromoteBannerDetail
import com.renvovia.details.databinding.DetailsItemPromoteBannerBinding
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import jp.RouterHelper
import kotlinx.coroutines.launch
import tracking.EventTracker

/**
 * The promotion banner under the goods images of the detail page: each page shows an image that
 * opens its link, and a close button that hides the banner and tells the server.
 */
class DetailPromoteBannerHelper(
    val context: Context,
    val scope: LifecycleCoroutineScope,
    val pager: Pager,
    val banner: Banner<PromoteBannerDetail, DetailPromoteBannerHelper.Adapter>
) {
    /** Sent with the image clicks. */
    var trackInfo: String? = null

    inner class Adapter(list: List<PromoteBannerDetail>) : BannerAdapter<PromoteBannerDetail, PromoteBannerHolder>(list) {

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): PromoteBannerHolder =
            PromoteBannerHolder(DetailsItemPromoteBannerBinding.inflate(LayoutInflater.from(context), parent, false))

        override fun onBindView(holder: PromoteBannerHolder, data: PromoteBannerDetail, position: Int, size: Int) {
            val binding = holder.binding
            binding.detailsItemPromoteBannerClose.setOnClickListener {
                // Hidden at once; a failed close request is ignored.
                banner.visibility = View.GONE
                scope.launch { runCatching { GoodsDomainImpl.closeDetailPromoteBanner() } }
            }
            MultiDelegate.getInstance().loadImageInto(binding.detailsItemPromoteBannerImg, data.img)
            val bean = EventTracker.createEvent("img", "detail:img:banner", "app-fec4a4d0").apply {
                extend = mapOf("imgUrl" to data.img.orEmpty(), "jumpUrl" to data.jumpUrl.orEmpty(), "trackInfo" to trackInfo)
            }
            o_2.c(binding.detailsItemPromoteBannerImg, pager, bean) {
                val url = data.jumpUrl
                if (!url.isNullOrEmpty()) RouterHelper.navigate(context, url)
            }
        }
    }
}
