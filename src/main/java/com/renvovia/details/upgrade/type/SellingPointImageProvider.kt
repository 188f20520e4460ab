/*
 * Binds a selling-point item made of one remote image into a vertical LinearLayout row, and can
 * append a coloured spacer view below the image. convert first reconciles the spacer with the
 * provider-wide emptySpaceAdded flag. It then sizes the image and sets its margins from the media
 * dimensions, starts a Glide load, and finally registers exposure events with ExposeHelper.
 * Because the flag lives on the provider, whether a spacer is added depends on the order in which
 * holders are bound, not on any single item.
 */
package com.renvovia.details.upgrade.type

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.d_2
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.details.R
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.ThemeHolder
import detailsmodel.DetailsItem
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.imageload2.GlideImageLoader

class SellingPointImageProvider : BaseItemProvider<DetailsItem, BaseViewHolder>() {
    /**
     * Shared by every holder this provider binds, so at most one spacer is attached at a time across
     * the whole list, even if several items carry emptySpace.
     */
    var emptySpaceAdded = false

    override fun viewType(): Int {
        return 711
    }

    override fun layout(): Int {
        return R.layout.detail_item_selling_point
    }

    override fun convert(helper: BaseViewHolder, item: DetailsItem?, position: Int) {
        // Items without sellingPoint are left untouched, so a recycled holder keeps whatever was
        // bound to it before.
        item?.sellingPoint?.let { spBean ->
            spBean.emptySpace?.let { emptyData ->
                if (!emptySpaceAdded) {
                    emptySpaceAdded = true
                    // The cast requires the row's root view to be a LinearLayout; the spacer is
                    // appended after its existing children.
                    val contentLayout = helper.itemView as LinearLayout
                    val emptyView = View(mContext).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            b_2.h(mContext, emptyData.height)
                        )
                        // The colour is parsed only when d_2.m accepts it together with the
                        // pattern for # followed by six or eight hex digits; anything else,
                        // including null, falls back to light gray.
                        setBackgroundColor(
                            emptyData.backgroundColor?.takeIf { d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$") }
                                ?.let { Color.parseColor(it) }
                                ?: Color.LTGRAY
                        )
                    }
                    contentLayout.addView(emptyView)
                }
            } ?: run {
                // With no emptySpace, whatever child sits at index 1 is removed, which is where
                // addView put the spacer when the layout held one other child. This is the only
                // place the shared flag is cleared, so a later item can add a spacer again.
                val contentLayout = helper.itemView as LinearLayout
                if (contentLayout.childCount>1){
                    contentLayout.removeViewAt(1)
                    emptySpaceAdded = false
                }
            }
            val topSpace = b_2.h(mContext, spBean.topSpace)
            val bottomSpace = b_2.h(mContext, spBean.bottomSpace)
            val margin = b_2.h(mContext, 12)
            helper.getView<ImageView>(R.id.selling_point_image).run {
                // Clears the picture left by a previously bound item so it does not show while the
                // new URL loads.
                setImageDrawable(null)
                val params = layoutParams as LinearLayout.LayoutParams
                // The height keeps the media's aspect ratio across widthPixels, and multiplying
                // before the integer division keeps precision: a 600-wide, 300-high media with
                // widthPixels 1000 gives 300*1000/600 = 500. Zero or negative sizes fall back to
                // wrap-content, which avoids dividing by zero.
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
                val loadParams = GlideLoadParams().apply {
                    imageView = this@run
                    url = spBean.media.url
                    transformation = ThemeHolder.brandTheme.analyticsHelper.createService()
                    transition = GravityConfig(0, 2, 0)
                }
                // The load goes through MultiDelegate's target, which must be a GlideImageLoader
                // or the cast throws.
                val request = ImageRequest(loadParams)
                (MultiDelegate.getInstance().target as GlideImageLoader).loadWithCallback(context, request)
            }
            // Module-level exposure is bound to the whole row only when the item asks for it.
            if (spBean.exposeModule){
                NbEventBean(
                    eventType = "show",
                    extend = mapOf<String, Any?>("page_spm" to null, "from_Module" to "sellingPoints"),
                    code = "app-45547e9c"
                ).apply {
                    // String templating turns a null goodsId into the text "null" rather than
                    // leaving it null.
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
            // orEmpty covers a null extend, and the plus builds a new map with the media type and
            // url added to the module keys.
            bean.extend = bean.extend.orEmpty() + mapOf(
                Pair("type", spBean.media.type),
                Pair("url", spBean.media.url)
            )
            // Per-media exposure is bound to the image view itself, separately from the row-level
            // binding above.
            ExposeHelper.bindExpose(
                helper.getView(R.id.selling_point_image), PageManager.pager, bean, ExposeConfig.defaultConfig()
            )
        }
    }
}
