/*
 * Holds a goods card's picture either as a single ImageView or as a ViewPager2, chosen once from
 * simpleCard when the view is built. Only the matching lateinit field is assigned, so code must
 * read imageView only in simple mode and viewPager2 otherwise. currentColorBean reports the shown
 * colour from whichever child exists.
 */
package com.renvovia.android.infrastructure.component.biz.goods.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.goods.adapter.GoodsCardViewPager2Adapter
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.bean.goods.GoodsItemBean
import app.context.AppContext

class GoodsCardImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    lateinit var imageView: ImageView
    lateinit var viewPager2: ViewPager2

    lateinit var goodsItemBean: GoodsItemBean

    /**
     * This must stay above init, because initializers run in declaration order and init reads the
     * value computed here.
     */
    val simpleCard: Boolean = run {
        val liteAppConfig = b_2.a
        if (liteAppConfig?.enabled != true) {
            return@run false
        }
        val fitLevel = b_2.a?.fitLevel
        // A non-empty fitLevel limits the feature to the stored k_device_level values it contains.
        // For example, a stored level that fitLevel does not contain yields false.
        if (!fitLevel.isNullOrEmpty() && b_2.a?.fitLevel?.contains(
                AppCacheHelper.getStringPref(AppContext.getInstance(), "k_device_level", null)
            ) != true
        ) {
            return@run false
        }
        b_2.a?.feature?.simpleGoodsCard == true
    }

    val currentColorBean: GoodsItemBean.ColorBean?
        get() {
            return if (simpleCard) {
                // Needs goodsItemBean to be set first. When no colour is selected, colorBeanList
                // must also be non-empty, or this throws.
                goodsItemBean.colorSelectBean ?: goodsItemBean.colorBeanList!!.first()
            } else {
                (viewPager2.adapter as GoodsCardViewPager2Adapter?)?.getItem(viewPager2.currentItem) as GoodsItemBean.ColorBean?
            }
        }

    init {
        val view = if (simpleCard) {
            ImageView(context).apply {
                imageView = this
            }
        } else {
            ViewPager2(context).apply {
                viewPager2 = this
            }
        }
        addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    companion object {
        const val defaultStyleValue = 0
    }
}
