/*
 * Renders one SKU's price block from a SkuPriceBeanV2. When the bean has discount text or is a
 * promotion, bind shows a red promoted price with labelled prefixes, a struck-through original
 * price, and either a VIP icon or discount text. Otherwise it shows only the original price in
 * black. It then builds a tracking event from the same bean and binds exposure only when
 * exposeEvent is true.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentSkuPriceV3Binding
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.sku.SkuPriceBeanV2
import app.image2.MultiDelegate
import skuprice.SkuPriceBindable
import app.context.AppUtils
import tracking.EventTracker

class SkuPriceViewAr @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SkuPriceBindable {

    private val binding = BizComponentSkuPriceV3Binding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    override fun bind(priceBean: SkuPriceBeanV2, exposeEvent: Boolean, hideTax: Boolean) {
        // Either condition alone selects this branch, so a promotion with no discount text still
        // takes it; the else below then shows an empty discount text unless a VIP icon applies.
        if (!priceBean.discountValueText.isNullOrEmpty() || priceBean.isPromotion ) {
            binding.salePriceText.setTextColor(Color.parseColor("#FF3E30"))
            // Each branch sets the visibility of every optional view, so rebinding the same view
            // with another bean leaves no state from an earlier bind.
            binding.secondPriceContainer.visibility = View.VISIBLE
            binding.salePricePrefix.visibility = View.VISIBLE
            binding.salePriceSeparator.visibility = View.VISIBLE
            binding.salePriceText.text = priceBean.promotePriceText
            binding.originPriceText.text = AppUtils.strikethrough(priceBean.originalPriceText)
            binding.salePricePrefix.setText(context.getString(R.string.detail_price_discounted_price))
            binding.originPricePrefix.setText(context.getString(R.string.detail_price_original_price))
            // 依然判断是否是会员价格
            if (priceBean.isVipPrice && priceBean.priceIcon != null) {
                binding.discountIcon.visibility = View.VISIBLE
                binding.discountText.visibility = View.GONE
                val icon = priceBean.priceIcon
                if (icon != null) {
                    binding.discountIcon.visibility = View.VISIBLE
                    val discountLayoutParams = binding.discountIcon.layoutParams
                    // falls back to 38dp when the icon's aspect ratio cannot be computed
                    val width = runCatching {
                        // The icon's aspect ratio is kept at the view's current layout height: a
                        // height of 48 with a 120x40 icon gives 48*120/40 = 144. Multiplying by
                        // 1.0f makes the division a float division. A zero icon height gives
                        // infinity or NaN, and a negative layout height gives a negative value;
                        // both fail the check.
                        val widthDp = discountLayoutParams.height * icon.width * 1.0f / icon.height
                        // Values below 1 are rejected as well, since toInt would turn them into a
                        // zero width.
                        check(widthDp.isFinite() && widthDp >= 1f)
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
            binding.secondPriceContainer.visibility = View.GONE
            binding.salePricePrefix.visibility = View.GONE
            binding.salePriceSeparator.visibility = View.GONE
            binding.discountText.visibility = View.GONE
            binding.discountIcon.visibility = View.GONE
            binding.salePriceText.setTextColor(Color.BLACK)
            binding.salePriceText.text = priceBean.originalPriceText
        }
        // The event is built on every bind; its extend map carries the bean's price texts and both
        // flags as strings.
        val nbEventBean = EventTracker.createEvent(3, null, "app-14d80cc3")
        nbEventBean.goodsId = priceBean.goodsId.toString()
        nbEventBean.extend = mapOf(
            "salesPriceText" to priceBean.originalPriceText,
            "promotePriceText" to priceBean.promotePriceText,
            "vipPriceText" to priceBean.promotePriceText,
            "isVipPrice" to priceBean.isVipPrice.toString(),
            "isPromotion" to priceBean.isPromotion.toString(),
        )
        // The exposure is bound to firstPriceContainer, which neither branch hides, so it applies
        // to whichever layout was chosen.
        if (exposeEvent) EventTracker.bindExpose(binding.firstPriceContainer, PageManager.pager, nbEventBean, null)
    }
}
