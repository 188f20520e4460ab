/*
 * Builds the text and badge views of a goods card's price row and adds them to layouts the caller
 * supplies. The factory methods return detached views, styled from ThemeHolder's brand theme, for
 * the caller to add. bindBigSalesPrice instead adds its own pieces in a fixed order: prefix,
 * symbol, suffix, icon. A server colour is used only when d_2.m accepts it against a six- or
 * eight-hex-digit pattern; otherwise a fixed fallback applies.
 */
package com.renvovia.android.infrastructure.component.biz.goods.widget

import app.device.EnvManager as PlatformUtils
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.toColorInt
import com.bumptech.glide.d_2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.databinding.BaseModuleCardPriceV2Binding
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.theme.ThemeHolder

class GoodsCardPriceViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: BaseModuleCardPriceV2Binding

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.base_module_card_price_v2, this, true)
        binding = BaseModuleCardPriceV2Binding.bind(this)


    }

    /**
     * Makes title text with a fixed size and colour, then applies the brand's semi-bold
     * appearance. It sets no layout params, so the parent's defaults apply.
     */
    fun createTitleView(): AppCompatTextView {
        return AppCompatTextView(context).apply {
            textSize = 14f
            setTextColor(Color.BLACK)
            ThemeHolder.brandTheme.supplier.apply {
                setTextAppearance(`thm_text_semi_bold`)
            }
        }
    }

    /**
     * The caller's marginStart goes through b_2.h before it becomes the start margin, as every
     * margin in this class does.
     */
    fun createPrefixView(marginStart: Int): AppCompatTextView {
        return AppCompatTextView(context).apply {
            textSize = 12f
            setTextColor("#9D9D9D".toColorInt())
            ThemeHolder.brandTheme.supplier.apply {
                setTextAppearance(`thm_text_regular`)
            }
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                this.marginStart = b_2.h(context, marginStart)
            }
        }
    }

    /**
     * 创建一个促销标签视图，并根据给定的商品项进行设置。
     *
     * @param goodsItemBean 商品项，包含促销标签信息。
     * @return 返回一个设置好促销标签的 GoodsCardPromotionViewV2 视图。
     */
    fun createPromotionView(goodsItemBean: GoodsItemBean): GoodsCardPromotionViewV2 {
        // The promotion view is created with a null AttributeSet and filled from the whole goods
        // bean via setData.
        return GoodsCardPromotionViewV2(context, null).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = b_2.h(context, 4)
                // Right-to-left layouts get an extra top margin on top of the start gap;
                // left-to-right layouts get none.
                if (PlatformUtils.isRtl(context)) {
                    topMargin = b_2.h(context, 2)
                }
            }
            setData(goodsItemBean)
        }
    }


    /**
     * Shows layoutBigSalesPrice only when bigSalesPrice is set. Children are only appended, never
     * removed, so any existing children stay in front of the new ones.
     */
    fun bindBigSalesPrice(goodsItemBean: GoodsItemBean, layoutBigSalesPrice: LinearLayout) {
        // pricePrefixText pricePrefixTextColor 价格前缀文案
        // priceSymbolText priceColor 价格符号文本
        // priceSuffixText priceSuffixTextColor 价格后缀文案
        // icon 图标
        layoutBigSalesPrice.visibility =
            if (goodsItemBean.bigSalesPrice != null) View.VISIBLE else View.GONE
        // The prefix view is added whenever bigSalesPrice exists, even with no prefix text. It
        // takes the prefix colour or the fallback.
        goodsItemBean.bigSalesPrice?.let { salesPriceBean ->
            AppCompatTextView(context).apply {
                textSize = 12f
                setTextColor(
                    salesPriceBean.pricePrefixTextColor?.takeIf {
                        // For example, #1A2B3C and #FF1A2B3C fit the pattern, while #123 or a
                        // colour name do not and fall back to the literal.
                        d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")
                    }?.toColorInt() ?: "#10A164".toColorInt()
                )
                ThemeHolder.brandTheme.supplier.apply {
                    setTextAppearance(`thm_text_regular`)
                }
                text = salesPriceBean.pricePrefixText
            }
        }?.let {
            layoutBigSalesPrice.addView(it)
        }

        // The symbol uses priceColor and the semi-bold style. It sits after the prefix with the
        // same start gap as the suffix and the icon.
        goodsItemBean.bigSalesPrice?.let { salesPriceBean ->
            AppCompatTextView(context).apply {
                textSize = 12f
                setTextColor(
                    salesPriceBean.priceColor?.takeIf {
                        d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")
                    }?.toColorInt() ?: "#10A164".toColorInt()
                )
                ThemeHolder.brandTheme.supplier.apply {
                    setTextAppearance(`thm_text_semi_bold`)
                }
                text = salesPriceBean.priceSymbolText
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    marginStart = b_2.h(context, 3)
                }
            }
        }?.let {
            layoutBigSalesPrice.addView(it)
        }

        // Unlike the prefix and the symbol, the suffix view is added only when priceSuffixText is
        // non-null. Its colour fallback also differs from theirs.
        goodsItemBean.bigSalesPrice?.priceSuffixText?.let { priceSuffixText ->
            goodsItemBean.bigSalesPrice?.let { salesPriceBean ->
                AppCompatTextView(context).apply {
                    textSize = 12f
                    setTextColor(
                        salesPriceBean.priceSuffixTextColor?.takeIf {
                            d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")
                        }?.toColorInt() ?: "#9D9D9D".toColorInt()
                    )
                    ThemeHolder.brandTheme.supplier.apply {
                        setTextAppearance(`thm_text_regular`)
                    }


                    text = salesPriceBean.priceSuffixText
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        marginStart = b_2.h(context, 3)
                    }
                }
            }
        }?.let {
            layoutBigSalesPrice.addView(it)
        }
        // The icon badge comes last and is added only when icon is non-null. It is filled through
        // setDataWithIconData rather than from the goods bean.
        goodsItemBean.bigSalesPrice?.icon?.let { icon ->
            GoodsCardPromotionViewV2(context, null).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    marginStart = b_2.h(context, 3)
                }
                setDataWithIconData(icon)
            }
        }?.let {
            layoutBigSalesPrice.addView(it)
        }
    }

}
