/*
 * A second version of the promotion badge, with a taller icon and an auto-sized discount text
 * shown as given. setData clears the frame, then either binds the icon from the item's priceIcon
 * or shows discountValueText. setDataWithIconData clears the frame and binds an icon passed in
 * directly. bindPriceIcon only adds the icon, so it must run on an empty frame. Both public entry
 * points clear first; calling it again without clearing would add a view that already has a
 * parent, which Android rejects.
 */
package com.renvovia.android.infrastructure.component.biz.goods.widget

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.media3.common.e0_2
import app.context.AppUtils
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.ImageRequest
import com.google.firebase.b_2
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.body.common.MediaCommonBody

class GoodsCardPromotionViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Created once and reused; its starting size applies whenever the bound icon has no usable
     * width or height.
     */
    private val ivPriceIconVip: ImageView by lazy {
        ImageView(context).apply {
            layoutParams = LayoutParams(
                b_2.h(context, 30),
                b_2.h(context, 16)
            )
        }
    }

    private val tvDiscountValueText: TextView by lazy {
        AppCompatTextView(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            textSize = 12f
            setTextColor(Color.parseColor("#F13030"))
            // Either path sets uniform auto-sizing from 10sp to 12sp in 1sp steps, so longer text
            // shrinks to fit the view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this,
                    10,
                    12,
                    1,
                    TypedValue.COMPLEX_UNIT_SP
                )
            } else {
                setAutoSizeTextTypeUniformWithConfiguration(
                    10,
                    12,
                    1,
                    TypedValue.COMPLEX_UNIT_SP
                )
            }
        }
    }

    fun bindPriceIcon(body: MediaCommonBody){
        addView(ivPriceIconVip)
        if (body.width  > 0 && body.height > 0) {
            val height = b_2.h(ivPriceIconVip.context, 16)
            // The math is integer with the multiply done first: a 60 by 20 icon gets a width of
            // three times the height.
            val  realWidth  = body.width * height / body.height
            ivPriceIconVip.layoutParams.width = realWidth
            ivPriceIconVip.layoutParams.height = height
        }

        // 显示VIP图标
        val glideParams = GlideLoadParams().apply{
            imageView = ivPriceIconVip
            url = body.url
            format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
        }
        val imageRequest = ImageRequest(glideParams)
        MultiDelegate.getInstance().loadImageIntoView(ivPriceIconVip, imageRequest)
    }

    fun setData(data: GoodsItemBean) {
        removeAllViews()
        if (!AppUtils.isEmpty(data.priceIcon?.url)) {
            bindPriceIcon(data.priceIcon!!)

        } else {
            addView(tvDiscountValueText)
            if (!AppUtils.isEmpty(data.discountValueText)) {
                tvDiscountValueText.visibility = VISIBLE
                // Unlike the first version, the text is shown as it is, with no minus prefix
                // added.
                tvDiscountValueText.text = data.discountValueText
            } else {
                tvDiscountValueText.visibility = GONE
            }
        }
    }

    fun setDataWithIconData(iconData: MediaCommonBody) {
        removeAllViews()
        bindPriceIcon(iconData)
    }
}
