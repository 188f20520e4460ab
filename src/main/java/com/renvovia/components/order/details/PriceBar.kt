/*
 * Binds a JSON payload to a label, a price and a price tag text view. Each call first restores the
 * typefaces captured on the first call and the theme text color, so font changes from an earlier
 * payload do not carry into the next one. It then parses the payload and sets fallback sizes and
 * colors where the payload gives no style. Next it applies the payload's styles over those
 * fallbacks. Last, a non-empty price list overrides the texts taken from symbolPrice and tag.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.renvovia.components.base.Component
import com.renvovia.components.bean.details.PriceBarDataBean
import com.renvovia.components.databinding.CompPriceBarBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.theme.R

class PriceBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompPriceBarBinding>(context, attrs, defStyleAttr) {

    /**
     * These hold the views' typefaces from the first applyDomBlock call and are the baseline that
     * every later call resets to. They stay null until that first call.
     */
    private var labelTypeface: Typeface? = null
    private var priceTypeface: Typeface? = null

    override fun applyDomBlock(block: DomBlock?, data: String?, index: Int) {
        // Record initial typeface
        if (labelTypeface == null) {
            labelTypeface = binding.tvLabel.typeface
        }
        // Reset to initial typeface
        binding.tvLabel.typeface = labelTypeface
        binding.tvLabel.setTextColor(ContextCompat.getColor(context,R.color.thm_primary_text_color))

        // Record initial price typeface
        if (priceTypeface == null) {
            priceTypeface = binding.tvPrice.typeface
        }
        // Reset to initial typeface
        binding.tvPrice.typeface = priceTypeface

        super.applyDomBlock(block, data, index)
        // A payload that fails to parse gives a null bean, so every later bean lookup is skipped,
        // both texts become null and the 12sp fallbacks below apply.
        val bean = try {
            getGson.fromJson(data, PriceBarDataBean::class.java)
        } catch (e: Exception) {
            null
        }
        binding.data = bean
        binding.lokiContext = lokiContext
        val symbolPriceStyle = bean?.symbolPrice?.style
        val labelFontSize = symbolPriceStyle?.fontSize
        // The fallbacks are set before the LokiHelper styles below, so any size or color the
        // payload gives wins. Both checks read symbolPrice's style but change tvPrice.
        if (labelFontSize.isNullOrEmpty()) {
            binding.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        val labelColor = symbolPriceStyle?.color
        if (labelColor.isNullOrEmpty()) {
            binding.tvPrice.setTextColor(ContextCompat.getColor(context,R.color.thm_primary_text_color))
        }

        val priceStyle = bean?.tag?.style
        val priceFontSize = priceStyle?.fontSize
        if (priceFontSize.isNullOrEmpty()) {
            binding.tvPriceTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        val fontColor = priceStyle?.color
        if (fontColor.isNullOrEmpty()) {
            binding.tvPriceTag.setTextColor(Color.BLACK)
        }

        binding.tvPrice.text = bean?.symbolPrice?.data
        bean?.symbolPrice?.style?.let {
            LokiHelper.applyStyle(binding.tvPrice, it)
        }
        binding.tvPriceTag.visibility = VISIBLE
        binding.tvPriceTag.text = bean?.tag?.data
        bean?.tag?.style?.let {
            LokiHelper.applyStyle(binding.tvPriceTag, it)
        }
        bean?.title?.style?.let {
            LokiHelper.applyFontStyle(it, binding.tvLabel)
        }

        // A non-empty price list replaces the earlier texts: entry 0 goes to tvPrice and entry 1
        // to tvPriceTag. For example, a one-entry list hides the tag. An empty or missing list
        // leaves the symbolPrice and tag values, and the tag stays visible.
        bean?.price?.let {
            if (it.isNotEmpty()) {
                binding.tvPrice.text = it[0].text?.data
                it[0].style?.let { style ->
                    LokiHelper.applyFontStyle(style, binding.tvPrice)
                }
                if (it.size > 1) {
                    binding.tvPriceTag.visibility = VISIBLE
                    binding.tvPriceTag.text = it[1].text?.data
                    it[1].style?.let { style ->
                        LokiHelper.applyFontStyle(style, binding.tvPriceTag)
                    }
                } else {
                    binding.tvPriceTag.visibility = GONE
                }
            }
        }
    }
}
