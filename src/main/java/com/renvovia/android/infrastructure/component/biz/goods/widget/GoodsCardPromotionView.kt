/*
 * Shows a single promotion badge on a goods card: a remote price icon when the item has one,
 * otherwise a red discount text. setData clears the frame and adds just one of two lazily created
 * child views. Those views are kept and reused on later calls, so a recycled card swaps its
 * content without building new views. The icon height is fixed, and its width follows the icon's
 * own aspect ratio.
 */
package com.renvovia.android.infrastructure.component.biz.goods.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.e0_2
import app.context.AppUtils
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.ImageRequest
import com.google.firebase.b_2
import com.renvovia.business.bean.goods.GoodsItemBean

/**
 * 商品卡片促销标签
 *
 * 逻辑：
 * 1. 通过setData方法接收商品数据，有价格图标时显示图标(ImageView)，否则显示折扣比例(TextView)
 * 2. 图标高度固定为12dp，宽度按图标原始宽高比计算
 */
class GoodsCardPromotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** VIP图标 */
    private val ivPriceIconVip: ImageView by lazy {
        ImageView(context).apply {
            layoutParams = LayoutParams(
                b_2.h(context, 30),
                b_2.h(context, 12)
            )
        }
    }

    /** 折扣标签 */
    private val tvDiscountRatio: TextView by lazy {
        createTvDiscountRatio(context)
    }

    /**
     * 设置商品数据
     * @param data 商品数据
     */
    fun setData(
        data: GoodsItemBean,
    ) {
        // 清理容器
        removeAllViews()
        // A non-empty url implies that priceIcon is not null, which the !! operators below rely
        // on.
        if (!AppUtils.isEmpty(data.priceIcon?.url)) {
            addView(ivPriceIconVip)
            // The math is integer with the multiply done first: an icon 90 wide and 30 high gets a
            // width of 90 * height / 30, three times the height. If either size is missing or
            // zero, the params keep whatever width and height the reused view had before.
            if ((data.priceIcon?.width ?: 0) > 0 && (data.priceIcon?.height ?: 0) > 0) {
                val height = b_2.h(ivPriceIconVip.context, 12)
                val realWidth = data.priceIcon!!.width * height / data.priceIcon!!.height
                ivPriceIconVip.layoutParams.width = realWidth
                ivPriceIconVip.layoutParams.height = height
            }

            // 显示VIP图标
            val glideParams = GlideLoadParams().apply{
                imageView = ivPriceIconVip
                url = data.priceIcon!!.url
                format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
            }
            
            val imageRequest = ImageRequest(glideParams)
            MultiDelegate.getInstance().loadImageIntoView(ivPriceIconVip, imageRequest)
        } else {
            addView(tvDiscountRatio)
            // 显示普通折扣标签
            if (!AppUtils.isEmpty(data.discountRatio)) {
                tvDiscountRatio.visibility = VISIBLE
                // For example, a discountRatio of 20% is shown as -20%.
                val discountText = AppUtils.formatLocale("-%s", data.discountRatio)
                tvDiscountRatio.text = discountText
            } else {
                tvDiscountRatio.visibility = GONE
            }
        }
    }

    /** 折扣比例文本：12dp高，10sp红字 */
    private fun createTvDiscountRatio(context: Context): TextView = TextView(context).apply {
        // Uses the same b_2.h(context, 12) height as the icon.
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, b_2.h(context, 12))
        gravity = Gravity.CENTER_VERTICAL
        includeFontPadding = false
        setSingleLine()
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setTextColor(Color.parseColor("#FFFA3C3C"))
    }
}
