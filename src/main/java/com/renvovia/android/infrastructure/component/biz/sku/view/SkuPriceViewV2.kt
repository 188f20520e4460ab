/*
 * Renders one SKU's price block from a SkuPriceBeanV2, with an optional MRP label before the
 * regular price and an optional tax line. bind stores the bean, then picks one of two layouts. The
 * promoted layout shows the promoted price plus a struck-through original, with a VIP icon or
 * discount text. The plain layout shows only the regular price. The tax line is decided
 * separately. When exposeEvent is true, a show event built from the bean becomes both a click
 * listener and exposure tracking on the root's first child.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.a_2
import androidx.work.b0_2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentSkuPriceV2Binding
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.sku.SkuPriceBeanV2
import com.renvovia.library.bean.NbEventBean
import app.device.EnvManager
import app.image2.MultiDelegate
import skuprice.SkuPriceBindable
import app.context.AppUtils

class SkuPriceViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SkuPriceBindable {

    private val binding = BizComponentSkuPriceV2Binding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigned at the start of each bind; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var priceBean: SkuPriceBeanV2

    init {
        orientation = VERTICAL
        // In right-to-left locales, both price texts keep the font's extra top and bottom padding.
        if (EnvManager.isRtl(context)) {
            binding.salePriceText.includeFontPadding = true
            binding.originPriceText.includeFontPadding = true
        }

    }

    override fun bind(priceBean: SkuPriceBeanV2, exposeEvent: Boolean, hideTax: Boolean) {
        this.priceBean = priceBean
        if (!priceBean.discountValueText.isNullOrEmpty() || priceBean.isPromotion ) {
            binding.salePriceText.text = priceBean.promotePriceText
            binding.originPriceText.visibility = View.VISIBLE
            // With an MRP label, this becomes the label, a space and then the struck-through
            // original, e.g. "MRP ₹500" with only "₹500" struck. The builder keeps any spans of
            // the appended text.
            binding.originPriceText.text = if (priceBean.priceMrpText.isNullOrEmpty()) AppUtils.strikethrough(priceBean.originalPriceText)
            else SpannableStringBuilder(this.priceBean.priceMrpText).append(" ").append(AppUtils.strikethrough(priceBean.originalPriceText))
            // 依然判断是否是会员价格
            if (priceBean.isVipPrice == true && priceBean.priceIcon != null) {
                binding.discountIcon.visibility = View.VISIBLE
                binding.discountText.visibility = View.GONE
                val icon = priceBean.priceIcon
                if (icon != null) {
                    binding.discountIcon.visibility = View.VISIBLE
                    val discountLayoutParams = binding.discountIcon.layoutParams
                    // falls back to 38dp when the icon's aspect ratio cannot be computed
                    val width = runCatching {
                        // The icon's aspect ratio is kept at the current layout height. A zero
                        // icon height or a negative layout height gives a non-finite or
                        // non-positive value, which require rejects, so runCatching returns the
                        // default.
                        val widthDp = discountLayoutParams.height * icon.width * 1.0f / icon.height
                        require(widthDp.isFinite() && widthDp > 0f)
                        widthDp.toInt()
                    }.getOrDefault(b_2.h(context, 38))
                    discountLayoutParams.width = width
                    MultiDelegate.getInstance().loadImageInto(binding.discountIcon, icon.url)
                }
            } else {
                binding.discountText.visibility = View.VISIBLE
                binding.discountIcon.visibility = View.GONE
                binding.discountText.text = priceBean.discountValueText
            }
        } else {
            // In the plain layout, the MRP label and the price share one plain string, e.g. "MRP
            // ₹500", with no strikethrough.
            binding.salePriceText.text = if(priceBean.priceMrpText.isNullOrEmpty()) priceBean.originalPriceText
                else "${priceBean.priceMrpText} ${priceBean.originalPriceText}"
            binding.originPriceText.visibility = View.GONE
            binding.discountText.visibility = View.GONE
            binding.discountIcon.visibility = View.GONE
        }
        // The tax line shows only when the caller allows it and the bean has tax text, whichever
        // price layout was chosen.
        if (hideTax || priceBean.priceTaxText.isNullOrEmpty()) {
            binding.taxText.visibility = View.GONE
        } else {
            binding.taxText.visibility = View.VISIBLE
            binding.taxText.text = priceBean.priceTaxText
        }
        if (exposeEvent) {
            val event = NbEventBean("show", null, null, null, null, code = "app-14d80cc3")
            event.goodsId = priceBean.goodsId.toString()
            event.extend = mapOf(
                "salesPriceText" to priceBean.originalPriceText,
                "promotePriceText" to priceBean.promotePriceText,
                "vipPriceText" to priceBean.promotePriceText,
                "isVipPrice" to priceBean.isVipPrice.toString(),
                "isPromotion" to priceBean.isPromotion.toString(),
            )
            // If the root is not a ViewGroup, the failed cast yields null; getChildAt returns null
            // when the root has no children. Either way bind returns here without tracking, and
            // since this is its last step nothing else is skipped.
            val topChild: View = try {
                val t = binding.root as ViewGroup
                t.getChildAt(0)
            } catch (e: Throwable) {
                null
            } ?: return
            val pager = PageManager.pager
            // The same converter and event feed both the click listener and the exposure binding,
            // so clicks and exposures report the same data.
            val converter = a_2.g(pager, "pager", event, "data")
            topChild.setOnClickListener(BindClickListener(0, null, converter, event, pager))
            b0_2.b(topChild, pager, event, converter, null)
        }
    }

    val mainPriceView: TextView
        get() = binding.salePriceText

}
