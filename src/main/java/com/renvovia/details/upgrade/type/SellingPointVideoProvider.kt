/*
 * Binds a selling-point item made of one video into a vertical LinearLayout row, with the same
 * spacer handling, sizing and exposure binding as the image variant. convert reconciles the spacer
 * with the provider-wide emptySpaceAdded flag, then sizes the SimpleVideoView and sets its margins
 * from the media dimensions. It configures muting and autoplay, loads the cover and then the
 * source, and finally registers the row-level and per-media exposure events.
 */
package com.renvovia.details.upgrade.type

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.d_2
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.widget.media.SimpleVideoView
import com.renvovia.details.R
import com.renvovia.library.bean.NbEventBean
import detailsmodel.DetailsItem

class SellingPointVideoProvider :BaseItemProvider<DetailsItem, BaseViewHolder>(){
    /**
     * Provider-wide, not per holder: while set, no later bind appends another spacer.
     */
    var emptySpaceAdded = false
    override fun viewType(): Int {
        return 712
    }

    override fun layout(): Int {
        return R.layout.detail_item_selling_video
    }

    override fun convert(helper: BaseViewHolder, item: DetailsItem?, position: Int) {
        item?.sellingPoint?.let { spBean ->
            spBean.emptySpace?.let { emptyData ->
                if (!emptySpaceAdded) {
                    emptySpaceAdded = true
                    // Requires a LinearLayout root; the spacer goes after the layout's existing
                    // children and stays until an item without emptySpace is bound.
                    val contentLayout = helper.itemView as LinearLayout
                    val emptyView = View(mContext).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            b_2.h(mContext, emptyData.height)
                        )
                        // Only a string accepted by d_2.m together with the six-or-eight-hex-digit
                        // pattern is parsed; null or anything else gives light gray.
                        setBackgroundColor(
                            emptyData.backgroundColor?.takeIf { d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$") }
                                ?.let { Color.parseColor(it) }
                                ?: Color.LTGRAY
                        )
                    }
                    contentLayout.addView(emptyView)
                }
            } ?: run {
                // Removes the child at index 1, where the spacer lands when the layout holds one
                // other child. It also clears the shared flag so a later item can add a spacer
                // again.
                val contentLayout = helper.itemView as LinearLayout
                if (contentLayout.childCount>1){
                    contentLayout.removeViewAt(1)
                    emptySpaceAdded = false
                }
            }
            val topSpace = b_2.h(mContext, spBean.topSpace)
            val bottomSpace = b_2.h(mContext, spBean.bottomSpace)
            val margin = b_2.h(mContext, 12)
            helper.getView<SimpleVideoView>(R.id.selling_point_video).run {
                val params = layoutParams as LinearLayout.LayoutParams
                // The height follows the aspect ratio: a 1920-wide, 1080-high media with
                // widthPixels 1000 gives 1080*1000/1920 = 562 after integer division. Non-positive
                // sizes use wrap-content instead of dividing by zero.
                if (spBean.media.height > 0 && spBean.media.width > 0){
                    val widthPixels = b_2.l() - b_2.h(mContext, 24)
                    params.height = spBean.media.height * widthPixels / spBean.media.width
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                params.marginStart = margin
                params.marginEnd = margin
                params.topMargin = topSpace
                params.bottomMargin = bottomSpace
                // Playback always starts muted, whatever the autoplay setting below.
                muteOnStart = true
                // Autoplay is off only when the map holds false for the current country; a missing
                // entry yields null, which is not false, so autoplay stays on.
                autoPlay = SiteConfigHolder.config.countryIsAutoPlayMap[CountryConfig.getCountryOrDefault()] != false
                // videoCover must be non-null here, otherwise the !! throws before the data source
                // is set.
                loadCoverImage(spBean.media.videoCover!!, null)
                setDataSource(spBean.media.url)
            }
            if (spBean.exposeModule){
                NbEventBean(
                    eventType = "show",
                    extend = mapOf<String, Any?>("page_spm" to null, "from_Module" to "sellingPoints"),
                    code = "app-45547e9c"
                ).apply {
                    // A null goodsId becomes the text "null" through the string template.
                    goodsId = "${item?.goodsId}"
                    ExposeHelper.bindExpose(helper.itemView, PageManager.pager,
                        this, ExposeConfig.defaultConfig()
                    )
                }
            }
             //曝光
            val bean = NbEventBean(
                eventType = "show",
                extend = mapOf<String, Any?>("page_spm" to null, "from_Module" to "sellingPoints"),
                code = "app-e0665f0a"
            )
            bean.goodsId = "${item?.goodsId}"
            // Adds the media type and url to the module keys; orEmpty handles a null extend.
            bean.extend = bean.extend.orEmpty() + mapOf(
                Pair("type", spBean.media.type),
                Pair("url", spBean.media.url)
            )
            // This exposure is tied to the video view, separately from the row-level binding
            // above.
            ExposeHelper.bindExpose(
                helper.getView(R.id.selling_point_video), PageManager.pager, bean, ExposeConfig.defaultConfig()
            )
        }
    }

}
