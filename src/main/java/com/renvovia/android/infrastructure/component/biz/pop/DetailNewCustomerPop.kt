/*
 * Builds a full-screen popup from a DetailNewCustomerConfig, which supplies sizes, margins, colour
 * strings, image URLs and string-resource keys, and a NewCustomerPopData, which supplies the goods
 * image and price texts. initPopupContent inflates the binding into the popup content view and
 * loads every image through MultiDelegate. It then applies RTL mirroring, hex-colour gradients and
 * localized labels, and binds the close and action buttons through EventTracker before calling the
 * superclass. Two price texts start hidden while a delayed task is posted. onDetachedFromWindow
 * cancels the animator and stops the countdown view.
 */
package com.renvovia.android.infrastructure.component.biz.pop

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.internal.compat.r_2
import com.bumptech.glide.d_2
import com.google.firebase.b_2
import com.lxj.xpopup.impl.FullScreenPopupView
import com.renvovia.android.infrastructure.component.biz.databinding.DetailNewCustomerPopBinding
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.common.MediaCommonBody
import com.renvovia.business.body.goods.DetailNewCustomerConfig
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.ThemeHolder
import app.device.EnvManager
import goods.NewCustomerPopData
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.image2.MultiDelegate
import app.context.AppUtils as TextStyles
import tracking.EventTracker

class DetailNewCustomerPop(
    context: Context,
    val popConfig: DetailNewCustomerConfig,
    val popData: NewCustomerPopData,
    private val pager: Pager
) : FullScreenPopupView(context) {

    /**
     * Assigned only in initPopupContent; onDetachedFromWindow also reads it, so detaching before
     * content init would throw UninitializedPropertyAccessException.
     */
    lateinit var binding: DetailNewCustomerPopBinding
    /**
     * Holds the localized discount suffix, or the raw config key when the lookup returns an empty
     * string.
     */
    var discountLabel: String = ""
    var animatorSet: AnimatorSet? = null

    override fun initPopupContent() {
        // 移除子视图
        val container = popupContentView as ViewGroup
        // Clears whatever the content view already holds so the inflated root ends up as its only
        // child; inflation uses attachToRoot false and is followed by an explicit addView.
        container.removeAllViews()
        
        binding = DetailNewCustomerPopBinding.inflate(LayoutInflater.from(context), container, false)
        container.addView(binding.root)

        val bgImage = popConfig.popBgImage
        if (bgImage != null) {
            val params = binding.newCustomerBgImage.layoutParams
            // Both sides must be positive, so a zero width cannot cause a division by zero. The
            // height multiplies before dividing to limit integer truncation: if l() returned 1080
            // for a 750x1000 image, the height would be 1080*1000/750 = 1440.
            if (bgImage.width > 0 && bgImage.height > 0) {
                params.height = b_2.l() * bgImage.height / bgImage.width
            }
            val request = ImageRequest(GlideLoadParams().apply {
                imageView = binding.newCustomerBgImage
                url = bgImage.url
                transition = GravityConfig(0, 2, 0)
            })
            MultiDelegate.getInstance().loadImageIntoView(binding.newCustomerBgImage, request)
        }

        // RTL layouts use their own top image from the config.
        val topImage = if (EnvManager.isRtl(context)) popConfig.popTopImageRtl else popConfig.popTopImage
        if (topImage != null) {
            bindTopImage(topImage)
        }

        val discountIcon = popConfig.popDiscountIcon
        if (discountIcon != null) {
            val params = binding.newCustomerDiscountContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.width = b_2.h(context, discountIcon.width)
            params.height = b_2.h(context, discountIcon.height)
            params.topMargin = b_2.h(context, popConfig.discountIconTopMargin)
            params.marginEnd = b_2.h(context, popConfig.discountIconEndMargin)
            
            val request = ImageRequest(GlideLoadParams().apply {
                imageView = binding.newCustomerDiscountImage
                url = discountIcon.url
                transformation = ThemeHolder.brandTheme.imageStyle.transformation()
                transition = GravityConfig(2, 2, 0)
            })
            MultiDelegate.getInstance().loadImageIntoView(binding.newCustomerDiscountImage, request)
            
            binding.newCustomerDiscountText.setTextColor(
                popConfig.discountTextColor?.takeIf { d_2.m(it, HEX_COLOR_REGEX) }?.let { Color.parseColor(it) } ?: Color.WHITE
            )
            binding.newCustomerDiscountText.textSize = popConfig.discountTextSize
            
            discountLabel = getString(context, popConfig.discountSuffixKey)
            // An unknown resource name makes getString return an empty string, so the key itself
            // is shown as the label.
            if (discountLabel.isEmpty()) discountLabel = popConfig.discountSuffixKey
            
            if (EnvManager.isRtl(context)) {
                binding.newCustomerDiscountText.includeFontPadding = false
            }
            
            // The text is tilted by the same angle in the opposite direction for RTL, and the
            // badge image is mirrored with scaleX -1 so both match the flipped layout.
            binding.newCustomerDiscountText.rotation = if (EnvManager.isRtl(context)) -5.17f else 5.17f
            // U+202D and U+202C wrap the percentage in a left-to-right override so it keeps its
            // order inside RTL text.
            binding.newCustomerDiscountText.text = "\u202D??%\u202C\n$discountLabel"
            if (EnvManager.isRtl(context)) {
                binding.newCustomerDiscountImage.scaleX = -1f
            }
        }

        val closeEvent: NbEventBean = EventTracker.buildEvent(3, null, "app-76902bef")
        // The close button passes 0 to PopClickListener and the action button passes 1.
        EventTracker.bindClick(binding.newCustomerClose, pager, closeEvent, PopClickListener(this, 0))

        val params = binding.newCustomerGoodsImage.layoutParams as ViewGroup.MarginLayoutParams
        // The product is computed before the division by 3: with l() at 1080 and the b_2.h result
        // at 450, the height is 630*4/3 = 840.
        params.height = (b_2.l() - b_2.h(context, 150)) * 4 / 3
        params.topMargin = b_2.h(context, popConfig.goodsImageTopMargin)
        params.bottomMargin = b_2.h(context, popConfig.goodsImageBottomMargin)

        MultiDelegate.getInstance().loadImageIntoView(binding.newCustomerGoodsImage, ImageRequest(GlideLoadParams().apply {
            imageView = binding.newCustomerGoodsImage
            url = popData.goodsImage
            transformation = ThemeHolder.brandTheme.imageStyle.transformation()
            fallbackRes = b_2.h(context, 9)
            transition = GravityConfig(1, 2, 0)
        }))

        val startColor = popConfig.goodsBgStartColor?.takeIf { d_2.m(it, HEX_COLOR_REGEX) }?.let { Color.parseColor(it) } ?: Color.WHITE
        val endColor = popConfig.goodsBgEndColor?.takeIf { d_2.m(it, HEX_COLOR_REGEX) }?.let { Color.parseColor(it) } ?: Color.WHITE
        val bgDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))
        bgDrawable.cornerRadius = b_2.h(context, 26).toFloat()
        binding.newCustomerGoodsContainer.background = bgDrawable
        val containerParams = binding.newCustomerGoodsContainer.layoutParams as ViewGroup.MarginLayoutParams
        containerParams.topMargin = b_2.h(context, popConfig.goodsBgTopMargin)

        // The start colour's alpha is forced to 0, so the price background fades in from fully
        // transparent towards the end colour.
        val priceStartColor = androidx.core.graphics.ColorUtils.setAlphaComponent(popConfig.priceBgStartColor?.takeIf { d_2.m(it, HEX_COLOR_REGEX) }?.let { Color.parseColor(it) } ?: Color.WHITE, 0)
        val priceEndColor = popConfig.priceBgEndColor?.takeIf { d_2.m(it, HEX_COLOR_REGEX) }?.let { Color.parseColor(it) } ?: Color.WHITE
        val priceDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(priceStartColor, priceEndColor))
        priceDrawable.cornerRadius = b_2.h(context, 26).toFloat()
        priceDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        // GradientDrawable.setColors with offsets exists only from API 29. There the end colour is
        // reached at 75% of the height; older versions keep the even two-stop gradient.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            priceDrawable.setColors(intArrayOf(priceStartColor, priceEndColor), floatArrayOf(0f, 0.75f))
        }
        binding.newCustomerPriceContainer.background = priceDrawable
        
        // The OpenType "tnum" feature gives every digit the same width, so price digits line up.
        binding.newCustomerLastPrice.fontFeatureSettings = "tnum"
        binding.newCustomerLastPrice.text = popData.getItPriceText
        binding.newCustomerOriginalPrice.text = TextStyles.strikethrough(popData.salesPriceText)
        
        val saveLabel = getString(context, popConfig.savePrefixKey).takeIf { it.isNotEmpty() } ?: popConfig.savePrefixKey
        binding.newCustomerSavedText.text = "$saveLabel ${popData.discountAmountFromSalePriceText}"
        
        // INVISIBLE rather than GONE keeps their space in the layout, so showing them later does
        // not shift the other views.
        binding.newCustomerOriginalPrice.visibility = View.INVISIBLE
        binding.newCustomerSavedText.visibility = View.INVISIBLE
        binding.newCustomerPriceContainer.postDelayed(r_2(this, 23), 200L)

        val btnBg = GradientDrawable().apply {
            setColor(popConfig.buttonBgColor?.takeIf { d_2.m(it, HEX_COLOR_REGEX) }?.let { Color.parseColor(it) } ?: Color.WHITE)
            cornerRadius = b_2.h(context, 10).toFloat()
        }
        binding.newCustomerActionButton.background = btnBg
        binding.newCustomerActionButton.setTextColor(
            popConfig.buttonTextColor?.takeIf { d_2.m(it, HEX_COLOR_REGEX) }?.let { Color.parseColor(it) } ?: Color.WHITE
        )
        var buttonText = getString(context, popConfig.buttonKey)
        if (buttonText.isEmpty()) buttonText = popConfig.buttonKey
        binding.newCustomerActionButton.text = buttonText
        if (EnvManager.isRtl(context)) {
            binding.newCustomerActionButton.includeFontPadding = false
        }
        EventTracker.bindClick(binding.newCustomerActionButton, pager, EventTracker.buildEvent(3, null, "app-a1d1a2e3"), PopClickListener(this, 1))
        
        // Called only after the binding is fully set up.
        super.initPopupContent()
    }

    private fun bindTopImage(topImage: MediaCommonBody) {
        val params = binding.newCustomerTopImage.layoutParams as ViewGroup.MarginLayoutParams
        params.width = b_2.h(context, topImage.width)
        params.height = b_2.h(context, topImage.height)
        params.topMargin = b_2.h(context, popConfig.topImageTopMargin)
        params.marginStart = b_2.h(context, popConfig.topImageStartMargin)
        val request = ImageRequest(GlideLoadParams().apply {
            imageView = binding.newCustomerTopImage
            url = topImage.url
            transformation = ThemeHolder.brandTheme.imageStyle.transformation()
            transition = GravityConfig(1, 2, 0)
        })
        MultiDelegate.getInstance().loadImageIntoView(binding.newCustomerTopImage, request)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The safe call is needed because animatorSet may still be null.
        animatorSet?.cancel()
        // 释放倒计时资源
        binding.newCustomerCountDown.apply {
            isRunning = false
            // Removes any pending tick of tickTask from the shared main handler, so no tick runs
            // against a detached view; the display is then reset to zero.
            EnvManager.mainHandler.removeCallbacks(tickTask)
            updateTimeDisplay(0L)
        }
    }

    /**
     * The property's setter is private, so this function is the public way to assign it.
     */
    fun setActionListener(listener: View.OnClickListener) {
        actionListener = listener
    }
    var actionListener: View.OnClickListener? = null
        private set
    companion object {
        /**
         * Accepts only #RRGGBB or #AARRGGBB, both forms that Color.parseColor understands.
         */
        private const val HEX_COLOR_REGEX = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$"

        /**
         * Tries currency-before-price first, then price-before-currency. For example,
         * "US$1,299.00" yields (1299.0, "US$"), and "1,299.00 SAR" fails the first pattern,
         * because no digits follow "SAR", so the second pattern yields (1299.0, "SAR"). An empty
         * string matches neither pattern and yields (0.0, "").
         */
        fun parsePriceAndUnit(priceString: String): Pair<Float, String> {
            // 匹配格式：货币单位在前，价格(可含逗号)在后
            val beforePattern = Regex("""([^\d,.\s][^\d,\s]*)\s*([\d,]+(?:\.\d+)?)""")
            val beforeMatcher = beforePattern.find(priceString)

            if (beforeMatcher != null) {
                val currencyUnit = beforeMatcher.groups[1]?.value?.trim() ?: ""
                val priceStr = beforeMatcher.groups[2]?.value ?: ""

                // Commas are treated only as thousands separators; a lone "," match becomes an
                // empty string, and toFloatOrNull turns that into 0.0.
                val cleanPrice = priceStr.replace(",", "")
                val priceFloat = cleanPrice.toFloatOrNull() ?: 0.0f  // 异常赋0.0f

                return Pair(priceFloat, currencyUnit)
            }

            // 匹配格式：价格(可含逗号)在前，货币单位(可选)在后
            val afterPattern = Regex("""([\d,]+(?:\.\d+)?)\s*([^\d,\s]*)""")
            val afterMatcher = afterPattern.find(priceString)

            if (afterMatcher != null) {
                val priceStr = afterMatcher.groups[1]?.value ?: ""
                val currencyUnit = afterMatcher.groups[2]?.value?.trim() ?: ""

                val cleanPrice = priceStr.replace(",", "")
                val priceFloat = cleanPrice.toFloatOrNull() ?: 0.0f  // 异常赋0.0f

                return Pair(priceFloat, currencyUnit)
            }

            // 解析失败
            return Pair(0.0f, "")
        }

        // 按资源名查找字符串，找不到或读取失败时返回空串
        private fun getString(context: Context, name: String): String {
            val identifier = context.resources.getIdentifier(name, "string", context.packageName)
            // getIdentifier returns 0 when no resource with that name and type exists.
            if (identifier == 0) return ""
            return runCatching { context.getString(identifier) }.getOrDefault("")
        }
    }
}
