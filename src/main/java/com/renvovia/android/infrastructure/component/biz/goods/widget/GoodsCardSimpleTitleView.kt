/*
 * A one-line title text view for a goods card that styles itself in init and takes the trimmed
 * goods name from setData.
 */
package com.renvovia.android.infrastructure.component.biz.goods.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.b_2
import com.renvovia.business.bean.goods.GoodsItemBean

/**
 * 商品卡片简单标题视图
 *
 * 前置条件：
 * - 依赖于GoodsItemBean中的goodsName字段存储商品名称
 *
 * 逻辑：
 * 1. 初始化TextView样式：单行显示、12sp字体、黑色文字、起始对齐、末尾7dp内边距
 * 2. 通过setData方法接收商品数据，去除首尾空格后设置文本内容
 * 3. 超出部分以省略号显示
 */
class GoodsCardSimpleTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * attrs has no default value, so only the two- and three-argument constructors exist. These
     * styles run after the superclass has applied attrs, so they override any XML values for the
     * same properties.
     */
    init {
        maxLines = 1
        textSize = 12f
        setTextColor(Color.BLACK)
        ellipsize = TextUtils.TruncateAt.END
        textAlignment = TEXT_ALIGNMENT_VIEW_START
        setPaddingRelative(0,0,b_2.h(context, 7), 0)
    }

    /**
     * 设置商品数据
     * @param goodsItemBean 商品数据实体类
     */
    fun setData(goodsItemBean: GoodsItemBean) {
        // 设置商品标题，去除首尾空格，名称为空时显示空字符串
        text =  goodsItemBean.goodsName?.takeIf { it.isNotBlank() }?.trim() ?: ""
    }
}
