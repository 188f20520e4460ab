/*
 * Renders a SKU price block in the inflated binding: a top price line, a bottom line holding the
 * original price wrapped by SpanUtils.strikethrough (optionally prefixed by the MRP text), a
 * discount badge, a tax label, price icons and a VIP guide entry. updatePrice must run first. It
 * stores the bean in priceBean, picks one of three layouts from isVipPrice, isVipGuide,
 * isPromotion and discountValue, sizes and styles the top line from PriceConfig, recolors from
 * ColorConfig and can report an exposure event. updateFromGroup later swaps in a group's texts,
 * but keeps the flags of that stored bean. The view is reused across calls, so any child a branch
 * leaves untouched keeps what an earlier call set.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import colors.ColorUtils
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentSkuPriceBinding
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuPriceBean
import com.renvovia.business.body.common.ColorConfig
import com.renvovia.business.body.common.PriceConfig
import com.renvovia.business.body.common.PriceIcon
import com.renvovia.business.locale.CountryConfig
import app.device.EnvManager
import imageloader.ImageLoader
import login.LoginCache
import jp.RouterHelper
import app.context.AppUtils as SpanUtils
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate
import tracking.EventTracker

/**
 * 用于原商品详情页的，透出 SKU 价格信息
 */
class SkuPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can reach the child views directly; it is assigned once in init and every
     * method below works through it.
     */
    var binding: BizComponentSkuPriceBinding

    /**
     * Set only by updatePrice; updateFromGroup reads its flags and checks isInitialized first,
     * because it may run before any price has been set.
     */
    private lateinit var priceBean: SkuPriceBean

    init {
        binding = BizComponentSkuPriceBinding.inflate(LayoutInflater.from(context), this)
        // Only RTL layouts turn on font padding for the top price; LTR keeps whatever the layout
        // file sets.
        if (EnvManager.isRtl(context)) {
            binding.newPriceTextTop.includeFontPadding = true
        }
    }

    fun updatePrice(
        bean: SkuPriceBean,
        colorConfig: ColorConfig?,
        priceConfig: PriceConfig?,
        // 在哪个页面透出：true 原sku弹窗，false 原PDP
        fromWhere: Boolean,
        trackExpose: Boolean
    ) {
        this.priceBean = bean

        // The badge's text size and start/end padding are reset on every call, while its top and
        // bottom padding are kept from the current view state.
        binding.newPriceDiscountValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        val padding = b_2.g(context, 4f)
        binding.newPriceDiscountValue.setPaddingRelative(
            padding,
            binding.newPriceDiscountValue.paddingTop,
            padding,
            binding.newPriceDiscountValue.paddingBottom
        )

        // Three layouts follow: VIP price with a guide entry, VIP price without one, and non-VIP.
        // Each of them fills the top line, the bottom line, the badge and the tax label
        // differently.
        if (bean.isVipPrice) {
            if (bean.isVipGuide) {
                // A promotion flag or a non-empty discount text alone is enough to show the
                // promoted price on top with the original price below; otherwise only the original
                // price is shown.
                if (bean.isPromotion || (!bean.discountValue.isNullOrEmpty())) {
                    if (EnvManager.isSavana()) {
                        binding.newPriceTextTop.setTextColor(0xFFFF3E30.toInt())
                    } else {
                        binding.newPriceTextTop.setTextColor(Color.BLACK)
                    }
                    binding.newPriceTextTop.text = bean.promotePriceText
                    binding.newPriceTextBottom.visibility = VISIBLE
                    // When originalPriceText is null, the bottom line is made visible but its text
                    // is not replaced, so it shows whatever an earlier call left.
                    if (bean.originalPriceText != null) {
                        if (!bean.priceMrpText.isNullOrEmpty()) {
                            // Only the original price is wrapped by strikethrough; the MRP prefix
                            // and the separating space stay plain, e.g. "MRP" and "500" give "MRP
                            // " followed by the wrapped "500".
                            binding.newPriceTextBottom.text = SpannableStringBuilder(bean.priceMrpText).append(" ").append(SpanUtils.strikethrough(bean.originalPriceText))
                        } else {
                            binding.newPriceTextBottom.text = SpanUtils.strikethrough(bean.originalPriceText)
                        }
                    }
                    binding.newPriceDiscountValue.visibility = VISIBLE
                    binding.newPriceDiscountValue.text = bean.discountValue
                } else {
                    binding.newPriceTextTop.setTextColor(Color.BLACK)
                    binding.newPriceTextTop.text = bean.originalPriceText
                    if (!bean.priceMrpText.isNullOrEmpty()) {
                        // A plain StringBuilder is used here because the top line carries no spans
                        // in this case; it overwrites the text assigned on the line above.
                        binding.newPriceTextTop.text = StringBuilder(bean.priceMrpText).append(" ").append(bean.originalPriceText)
                    }
                    binding.newPriceTextBottom.visibility = GONE
                    binding.newPriceDiscountValue.visibility = GONE
                }
                binding.newPriceIconTop.visibility = GONE
                // The tax label is only ever made visible in this method, never hidden, so a label
                // shown for an earlier bean stays on screen when the new bean has no tax text.
                if (!bean.priceTaxText.isNullOrEmpty()) {
                    binding.newPriceTaxLabelBottom.visibility = VISIBLE
                    binding.newPriceTaxLabelBottom.text = bean.priceTaxText
                }
                binding.newPriceTextVip.text = bean.vipPriceText

                binding.newPriceTextVip.visibility = VISIBLE
                binding.newPriceGuideLayout.visibility = VISIBLE
                // The guide layout's parent gets an ExpandedTouchDelegate only if it has no touch
                // delegate yet, so any delegate that is already installed is kept.
                val expandRunnableContainer = binding.newPriceGuideLayout
                val callAreaSize = b_2.h(context, 8)

                // 扩大 VIP 引导入口的点击区域
                if (expandRunnableContainer.parent is ViewGroup) {
                    val parent = expandRunnableContainer.parent as ViewGroup
                    if (parent.touchDelegate == null) {
                        parent.touchDelegate = ExpandedTouchDelegate(expandRunnableContainer)
                    }
                    // Posted rather than run inline, so ExpandAreaRunnable runs only after this
                    // method returns.
                    expandRunnableContainer.post(ExpandAreaRunnable(parent, expandRunnableContainer, 0, callAreaSize))
                }

                // In the guide layout the icon goes to the bottom row and the top icon is hidden;
                // the non-guide VIP layout uses the top icon instead.
                binding.newPriceIconBottom.showPriceIcon(bean.priceIcon)

                // fromWhere only picks the tracking labels, "pop:sku" for true and "goods:price"
                // for false. Both branches hand goToLoginIfNeeded to EventTracker.report.
                if (fromWhere) {
                    val btnTrackBean = EventTracker.buildClickBean("btn:vipTip", "pop:sku", "app-4c98e327")
                    btnTrackBean.goodsId = bean.goodsId.toString()
                    EventTracker.report(binding.newPriceGuideLayout, PageManager.pager, btnTrackBean) { goToLoginIfNeeded() }
                } else {
                    val btnTrackBean = EventTracker.buildClickBean("btn:vipTip", "goods:price", "app-806b3a0b")
                    btnTrackBean.goodsId = bean.goodsId.toString()
                    EventTracker.report(binding.newPriceGuideLayout, PageManager.pager, btnTrackBean) { goToLoginIfNeeded() }
                }
            } else {
                // In the VIP layout without a guide, the VIP price takes the top line and the VIP
                // line and the guide entry are hidden.
                binding.newPriceTextTop.setTextColor(Color.BLACK)
                binding.newPriceTextTop.text = bean.vipPriceText

                binding.newPriceDiscountValue.visibility = GONE
                binding.newPriceIconTop.showPriceIcon(bean.priceIcon)
                if (bean.originalPriceText != null) {
                    binding.newPriceTextBottom.visibility = VISIBLE
                    if (!bean.priceMrpText.isNullOrEmpty()) {
                        binding.newPriceTextBottom.text = SpannableStringBuilder(bean.priceMrpText).append(" ").append(SpanUtils.strikethrough(bean.originalPriceText))
                    } else {
                        binding.newPriceTextBottom.text = SpanUtils.strikethrough(bean.originalPriceText)
                    }
                }
                if (!bean.priceTaxText.isNullOrEmpty()) {
                    binding.newPriceTaxLabelBottom.visibility = VISIBLE
                    binding.newPriceTaxLabelBottom.text = bean.priceTaxText
                }
                binding.newPriceTextVip.visibility = GONE
                binding.newPriceGuideLayout.visibility = GONE
            }
        } else {
            // This condition also appears in the ColorConfig block and in updateFromGroup, and all
            // three copies must agree for the colors and group texts to match the layout chosen
            // here.
            if (!bean.isPromotion && (bean.discountValue.isNullOrEmpty())) {
                binding.newPriceDiscountValue.visibility = GONE

                binding.newPriceTextTop.setTextColor(Color.BLACK)
                binding.newPriceTextTop.text = bean.originalPriceText
                if (!bean.priceMrpText.isNullOrEmpty()) {
                    binding.newPriceTextTop.text = StringBuilder(bean.priceMrpText).append(" ").append(bean.originalPriceText)
                }
                binding.newPriceTextBottom.visibility = GONE

                if (!bean.priceTaxText.isNullOrEmpty()) {
                    binding.newPriceTaxLabelBottom.visibility = VISIBLE
                    binding.newPriceTaxLabelBottom.text = bean.priceTaxText
                }
            } else {
                // The default is the symbol followed by the price. If either part is null or
                // empty, promotePriceText is used instead, or "" when that is null too.
                var priceString = bean.currencySymbol + bean.formattedPromotePrice
                if (bean.currencySymbol.isNullOrEmpty() || bean.formattedPromotePrice.isNullOrEmpty()) {
                    priceString = bean.promotePriceText ?: ""
                } else {
                    // For Iraq, an RTL context keeps the symbol first and an LTR context puts it
                    // last, e.g. price "5,000" and symbol "IQD" give "5,000IQD".
                    if (CountryConfig.isIraq()) {
                        priceString = if (EnvManager.isRtl(context)) {
                            bean.currencySymbol + bean.formattedPromotePrice
                        } else {
                            bean.formattedPromotePrice + bean.currencySymbol
                        }
                    }
                }
                if (EnvManager.isSavana()) {
                    binding.newPriceTextTop.setTextColor(0xFFFF3E30.toInt())
                } else {
                    binding.newPriceTextTop.setTextColor(Color.BLACK)
                }
                val ssb = SpannableStringBuilder(priceString)
                if (priceConfig != null) {
                    // Spans are added only when PriceConfig is present and both parts are
                    // non-null; otherwise the top line stays unstyled text.
                    if (bean.currencySymbol != null && bean.formattedPromotePrice != null) {
                        // The names start/length are the span start and end offsets. For
                        // "5,000IQD" in LTR Iraq, the symbol span is 5..8 and the price span is
                        // 0..5. For "$12.50" elsewhere, they are 0..1 and 1..6.
                        val start: Int
                        val length: Int
                        val start2: Int
                        val length2: Int
                        // 币种符号在价格后面
                        if (CountryConfig.isIraq() && !EnvManager.isRtl(context)) {
                            start = bean.formattedPromotePrice!!.length
                            length = priceString.length
                            start2 = 0
                            length2 = bean.formattedPromotePrice!!.length
                        } else {
                            start = 0
                            length = bean.currencySymbol!!.length
                            start2 = bean.currencySymbol!!.length
                            length2 = priceString.length
                        }

                        // When PriceConfig leaves a size unset, 18 is passed to b_2.D in its
                        // place.
                        val currencySymbolTextSize =
                            b_2.D(priceConfig.currencySymbolTextSize ?: 18, context)
                        val formattedPromotePriceSize =
                            b_2.D(priceConfig.formattedPromotePriceSize ?: 18, context)
                        ssb.setSpan(
                            AbsoluteSizeSpan(currencySymbolTextSize),
                            start,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        ssb.setSpan(
                            AbsoluteSizeSpan(formattedPromotePriceSize),
                            start2,
                            length2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The italic style applies only when promotePriceFontStyle is exactly
                        // "italic". A trailing space is appended first, and because the spans are
                        // EXCLUSIVE_EXCLUSIVE, none of them covers that space.
                        if (priceConfig.promotePriceFontStyle?.equals("italic") == true) {
                            ssb.append(" ")
                            val fontWeight = priceConfig.promotePriceFontWeight
                            if (fontWeight != null) {
                                // A weight of 400 or less gives ITALIC, e.g. 400 gives ITALIC and
                                // 500 gives BOLD_ITALIC. A null weight also gives BOLD_ITALIC.
                                if (fontWeight <= 400) {
                                    ssb.setSpan(
                                        StyleSpan(Typeface.ITALIC),
                                        start2,
                                        length2,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                } else {
                                    ssb.setSpan(
                                        StyleSpan(Typeface.BOLD_ITALIC),
                                        start2,
                                        length2,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            } else {
                                ssb.setSpan(
                                    StyleSpan(Typeface.BOLD_ITALIC),
                                    start2,
                                    length2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        // The badge's bottom margin is only set here when the price is larger than
                        // the symbol; nothing in this class restores it for a later bean.
                        if (formattedPromotePriceSize > currencySymbolTextSize) {
                            val layoutParams =
                                binding.newPriceDiscountValue.layoutParams as MarginLayoutParams
                            layoutParams.bottomMargin = b_2.h(context, 5)
                        }
                    }
                }
                binding.newPriceTextTop.text = ssb

                // A bean can land in this branch on isPromotion alone, with an empty discount, and
                // then the badge stays hidden.
                if (bean.discountValue != null && bean.discountValue!!.isNotEmpty()) {
                    binding.newPriceDiscountValue.visibility = VISIBLE
                    binding.newPriceDiscountValue.text = bean.discountValue
                } else {
                    binding.newPriceDiscountValue.visibility = GONE
                }

                if (!bean.priceTaxText.isNullOrEmpty()) {
                    binding.newPriceTaxLabelBottom.visibility = VISIBLE
                    binding.newPriceTaxLabelBottom.text = bean.priceTaxText
                }

                // As in the VIP branch, the bottom line is only rewritten when originalPriceText
                // is non-null. This branch never changes its visibility.
                if (bean.originalPriceText != null) {
                    if (!bean.priceMrpText.isNullOrEmpty()) {
                        binding.newPriceTextBottom.text = SpannableStringBuilder(bean.priceMrpText).append(" ").append(SpanUtils.strikethrough(bean.originalPriceText))
                    } else {
                        binding.newPriceTextBottom.text = SpanUtils.strikethrough(bean.originalPriceText)
                    }
                }
            }

            // Every non-VIP bean hides the VIP line and the guide entry, whichever sub-branch ran.
            binding.newPriceTextVip.visibility = GONE
            binding.newPriceGuideLayout.visibility = GONE
        }


        // The badge background is cast to GradientDrawable in both color paths, so the layout must
        // give it that drawable or the cast throws.
        if (colorConfig == null) {
            binding.newPriceDiscountValue.setTextColor(Color.WHITE)
            (binding.newPriceDiscountValue.background as GradientDrawable).setColor(if (EnvManager.isSavana()) 0xFFFF3E30.toInt() else Color.BLACK)
        }
        // Runs after the layout branches and overrides the text colors they set. Each
        // ColorUtils.parseColor call takes a hardcoded color first and the matching config string
        // second.
        colorConfig?.run {
            val discountBackgroundColor = ColorUtils.parseColor(
                if (EnvManager.isSavana()) 0xFFFF3E30.toInt() else Color.BLACK,
                this.discountBackgroundColor
            )

            val discountTextColor = ColorUtils.parseColor(Color.WHITE, this.discountColor)

            binding.newPriceDiscountValue.setTextColor(discountTextColor)
            (binding.newPriceDiscountValue.background as GradientDrawable).setColor(
                discountBackgroundColor
            )

            if (bean.isVipPrice) {
                // With a guide, the top line takes salePriceColor and the bottom takes
                // promotePriceColor; without one, the roles are swapped.
                if (bean.isVipGuide) {
                    val primaryColor = ColorUtils.parseColor(Color.BLACK, this.salePriceColor)
                    binding.newPriceTextTop.setTextColor(primaryColor)

                    val secondaryColor = ColorUtils.parseColor(0xFFFF4800.toInt(), this.promotePriceColor)
                    binding.newPriceTextBottom.setTextColor(secondaryColor)
                } else {
                    val primaryColor = ColorUtils.parseColor(Color.BLACK, this.promotePriceColor)
                    binding.newPriceTextTop.setTextColor(primaryColor)


                    val secondaryColor = ColorUtils.parseColor(0xFF8B8B8B.toInt(), this.salePriceColor)
                    binding.newPriceTextBottom.setTextColor(secondaryColor)
                }
            } else if (!bean.isPromotion && (bean.discountValue.isNullOrEmpty())) {
                val primaryColor = ColorUtils.parseColor(Color.BLACK, this.salePriceColor)
                binding.newPriceTextTop.setTextColor(primaryColor)
            } else {
                val primaryColor = ColorUtils.parseColor(
                    if (EnvManager.isSavana()) 0xFFFF3E30.toInt() else Color.BLACK,
                    this.promotePriceColor
                )
                binding.newPriceTextTop.setTextColor(primaryColor)


                val secondaryColor = ColorUtils.parseColor(0xFF8B8B8B.toInt(), this.salePriceColor)
                binding.newPriceTextBottom.setTextColor(secondaryColor)
            }
        }

        // The extend map sends the flags as strings, and its "salesPriceText" key carries
        // originalPriceText.
        if (trackExpose) {
            val eventTrackBean = EventTracker.buildEventBean(3, null, "app-14d80cc3")
            eventTrackBean.goodsId = bean.goodsId.toString()
            eventTrackBean.extend = mapOf(
                "salesPriceText" to bean.originalPriceText,
                "promotePriceText" to bean.promotePriceText,
                "vipPriceText" to bean.vipPriceText,
                "isVipPrice" to bean.isVipPrice.toString(),
                "isVipGuide" to bean.isVipGuide.toString(),
                "isPromotion" to bean.isPromotion.toString()
            )
            EventTracker.report(this, PageManager.pager, eventTrackBean, null)
        }
    }

    /**
     * A null icon returns before any change, so the icon keeps its earlier visibility and image.
     */
    private fun ImageView.showPriceIcon(priceIcon: PriceIcon?) {
        if (priceIcon == null) {
            return
        }
        this.visibility = VISIBLE
        this.layoutParams.apply {
            // Width is the layout-param height scaled by the icon's aspect ratio, e.g. height 48
            // with a 200x100 icon gives 96. A zero icon height gives an infinite or NaN value, and
            // a zero or negative param height gives a value below 1. Either one fails the check
            // and falls back to the value of b_2.h(context, 91).
            val w = runCatching {
                (this.height * priceIcon.width * 1f / priceIcon.height).also { check(it.isFinite() && it >= 1f) }.toInt()
            }
            this.width = w.getOrDefault(b_2.h(this@SkuPriceView.context, 91))
        }
        ImageLoader.getInstance().load(this, priceIcon.url)
    }

    /**
     * Reapplies texts from a group while keeping the flags and MRP text of the stored priceBean.
     * It sets text only, so the spans, colors and visibilities from updatePrice stay except where
     * changed here.
     */
    fun updateFromGroup(groupBean: SkuGroupBean) {
        // The badge is hidden before the isInitialized check, so it is hidden even when the method
        // returns early.
        binding.newPriceDiscountValue.visibility = GONE
        if (!::priceBean.isInitialized) {
            return
        }
        if (priceBean.isVipPrice) {
            if (priceBean.isVipGuide) {
                // In this guide layout the badge stays hidden, even though updatePrice showed it
                // for the same flags.
                if (priceBean.isPromotion || (!priceBean.discountValue.isNullOrEmpty())) {
                    binding.newPriceTextTop.text = groupBean.salePriceText
                    if (groupBean.originalPriceText != null) {
                        if (priceBean.priceMrpText.isNullOrEmpty()) {
                            binding.newPriceTextBottom.text = SpanUtils.strikethrough(groupBean.originalPriceText)
                        } else {
                            binding.newPriceTextBottom.text = SpannableStringBuilder(priceBean.priceMrpText).append(" ").append(SpanUtils.strikethrough(groupBean.originalPriceText))
                        }
                    }
                } else {
                    if (priceBean.priceMrpText.isNullOrEmpty()) {
                        binding.newPriceTextTop.text = groupBean.originalPriceText
                    } else {
                        binding.newPriceTextTop.text = StringBuilder(priceBean.priceMrpText).append(" ").append(groupBean.originalPriceText)
                    }
                    binding.newPriceTextBottom.visibility = GONE
                }

                // An empty or null group VIP text keeps the VIP text already shown rather than
                // clearing it.
                if (!groupBean.vipPriceText.isNullOrEmpty()) {
                    binding.newPriceTextVip.text = groupBean.vipPriceText
                }
            } else {
                if (!groupBean.vipPriceText.isNullOrEmpty()) {
                    binding.newPriceTextTop.text = groupBean.vipPriceText
                }

                if (groupBean.originalPriceText != null) {
                    if (priceBean.priceMrpText.isNullOrEmpty()) {
                        binding.newPriceTextBottom.text = SpanUtils.strikethrough(groupBean.originalPriceText)
                    } else {
                        binding.newPriceTextBottom.text = SpannableStringBuilder(priceBean.priceMrpText).append(" ").append(SpanUtils.strikethrough(groupBean.originalPriceText))
                    }
                }
            }
        } else if (!priceBean.isPromotion && (priceBean.discountValue.isNullOrEmpty())) {
            if (priceBean.priceMrpText.isNullOrEmpty()) {
                binding.newPriceTextTop.text = groupBean.originalPriceText
            } else {
                binding.newPriceTextTop.text = StringBuilder(priceBean.priceMrpText).append(" ").append(groupBean.originalPriceText)
            }
        } else {
            // The top line is replaced with plain text here, which drops the size and style spans
            // built in updatePrice.
            binding.newPriceTextTop.text = groupBean.salePriceText
            if (groupBean.originalPriceText != null) {
                if (priceBean.priceMrpText.isNullOrEmpty()) {
                    binding.newPriceTextBottom.text = SpanUtils.strikethrough(groupBean.originalPriceText)
                } else {
                    binding.newPriceTextBottom.text = SpannableStringBuilder(priceBean.priceMrpText).append(" ").append(SpanUtils.strikethrough(groupBean.originalPriceText))
                }
            }
            // This is the only branch that brings the badge back, and only when the group has
            // discount text.
            if (!groupBean.discountValue.isNullOrEmpty()) {
                binding.newPriceDiscountValue.visibility = VISIBLE
                binding.newPriceDiscountValue.text = groupBean.discountValue
            }
        }
    }

    /**
     * This is the action handed to EventTracker.report for the guide entry. Logged-in users get no
     * navigation, and others are routed to "/login" with the source page value in the bundle.
     */
    private fun goToLoginIfNeeded() {
        if (!LoginCache.isLoggedIn()) {
            val bundle = Bundle()
            bundle.putInt("go_login_source_page", 4101)
            RouterHelper.navigate(context, "/login", bundle)
        }
    }
}
