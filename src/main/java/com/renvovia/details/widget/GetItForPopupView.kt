/*
 * Shows a bottom popup that lists the price discounts and promotion entries of one goods item. The
 * constructor inflates the layout into bottomPopupContainer, wires the close button and the list,
 * fills the content once through updateContent, and binds a show exposure event. updateContent can
 * be called again with new data. It reuses the existing adapter and rebuilds every promotion row,
 * and each row gets its own click tracking.
 */
package com.renvovia.details.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.b_2
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.domain.goods.bean.GetItForBean
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.details.GetItForPriceBean
import com.renvovia.business.bean.sku.SkuPriceBeanV2
import com.renvovia.details.databinding.DetailsGetItForPopBinding
import com.renvovia.details.upgrade.adapter.GetItDiscountAdapter
import com.renvovia.library.bean.NbEventBean
import goodsinfo.GoodsDetailsInfo
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import tracking.EventTracker

class GetItForPopupView(
    context: Context,
    data: GetItForBean,
    topTitleBean: GoodsDetailsInfo
) : BottomPopupView(context) {

    /**
     * The layout is inflated without attaching and then added by hand to the popup container.
     * Kotlin runs property initializers before the init block that follows them, so binding is
     * ready by the time init runs.
     */
    val binding =
        DetailsGetItForPopBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false).also {
            bottomPopupContainer.addView(it.root)
        }
    /**
     * Stays null until the first updateContent creates it. Later calls then push new data into the
     * same adapter instead of swapping adapters.
     */
    var priceAdapter: GetItDiscountAdapter? = null

    init {
        binding.popClose.setOnClickListener { dismiss() }

        // The layout manager is set before updateContent attaches the adapter, so the list can lay
        // out as soon as it has data.
        binding.getItForRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        updateContent(data,topTitleBean)

        // Builds a show event tagged with the goods id and the price symbol text, and binds it to
        // this popup for exposure tracking on the current page.
        NbEventBean(
            eventType = "show",
            extend = mapOf<String, Any?>("pageKey" to null, "trackId" to "detailGetItFor"),
            code = "app-2502ac0e"
        ).apply {
            this.goodsId = topTitleBean.goodsId.toString()
            this.extend = mapOf(
                "price" to data.priceSymbolText,
            )
        }.let {
            ExposeHelper.bindExpose(this,PageManager.pager, it, ExposeConfig.defaultConfig())
        }
    }

    fun updateContent(data: GetItForBean, topTitleBean: GoodsDetailsInfo) {
        binding.getItForTitle.text = data.detailInfo.detailTitle
        binding.getItForSubtitle.text = data.detailInfo.detailSubTitle
        // The bottom hint always comes from a string resource and never from the data passed in.
        binding.getItForBottomDesc.text = context.getString(R.string.detail_v2_getItFor_price_hint)

        // Packs the title bean's price fields into one SKU price bean. The adapter receives it
        // together with the price symbol text and the current price description.
        val price = SkuPriceBeanV2(topTitleBean.goodsId, topTitleBean.isVipPrice, topTitleBean.isPromotion, topTitleBean.salesPriceText,
            topTitleBean.promotePriceText, topTitleBean.discountText, topTitleBean.priceIcon, topTitleBean.priceMrpText, topTitleBean.priceTaxText)

        if (priceAdapter == null) {
            priceAdapter = GetItDiscountAdapter(context,data.detailInfo.discountList, GetItForPriceBean(price, data.priceSymbolText, data.detailInfo.curEnjoyPriceDesc))
            binding.getItForRv.adapter = priceAdapter
        } else {
            priceAdapter!!.updateData(data.detailInfo.discountList, GetItForPriceBean(price, data.priceSymbolText, data.detailInfo.curEnjoyPriceDesc))
        }

        val promoteList = data.detailInfo.promoteList
        // A null or empty promoteList hides the section.
        binding.getItForPromotionLayout.isVisible = !promoteList.isNullOrEmpty()
        // Old rows are cleared on every call, even when the new list is empty, so rows from an
        // earlier call never remain.
        binding.getItForPromotionLayout.removeAllViews()
        // Visibility was just set from the null-or-empty check, so inside this block promoteList
        // holds at least one entry.
        if (binding.getItForPromotionLayout.isVisible) {
            data.detailInfo.promoteList!!.forEachIndexed { index, promoteBean ->
                val promotionView = GetItPromoteItemView(context)
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Only rows after the first get a top margin, which puts spacing between rows and
                // none above the first. With three rows, the first gets none and the second and
                // third each get b_2.h(context, 12).
                if(index>0){
                    layoutParams.topMargin = b_2.h(context, 12)
                }
                binding.getItForPromotionLayout.addView(promotionView,layoutParams)
                promotionView.binding.promoteItemTitleText.text  = promoteBean.title
                promotionView.binding.promoteItemDescText.text  = promoteBean.btnText
                // The background image is requested only when the bean has one. Otherwise the row
                // keeps whatever its layout defines.
                promoteBean.backgroundPic?.let {
                    MultiDelegate.getInstance().loadImageIntoView(promotionView.binding.promoteItemBgImage,
                    ImageRequest(GlideLoadParams().apply {
                        imageView = promotionView.binding.promoteItemBgImage
                        url = it.url
                        transition = GravityConfig(0, 2, 0)
                    }))
                }
                // The icon follows the same null check but uses the simpler load call with only
                // the URL.
                promoteBean.icon?.let {
                    MultiDelegate.getInstance().loadImageInto(promotionView.binding.promoteItemIconImage,it.url)
                }

                // Each row gets a click event carrying the goods id and that row's title. It is
                // bound together with a DetailClickListener built for this row and its bean.
                EventTracker.createEventBean(
                    null,
                    "detailGetItFor",
                    "app-93d18543"
                ).apply {
                    this.goodsId = topTitleBean.goodsId.toString()
                    this.extend = mapOf(
                        "title" to promoteBean.title,
                    )
                }.let {
                    EventTracker.bindClickEvent(promotionView,PageManager.pager, it,DetailClickListener(0, promotionView, promoteBean))
                }
            }
        }

    }

    companion object {
    }

}
