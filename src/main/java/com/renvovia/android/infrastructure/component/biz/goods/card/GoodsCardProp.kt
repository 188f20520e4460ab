/*
 * Holds the display options of a goods card as a data class whose constructor values mostly
 * default to showing each part. The three mutable flags are declared in the class body, so Kotlin
 * leaves them out of equals, hashCode, copy and toString.
 */
package com.renvovia.android.infrastructure.component.biz.goods.card

import androidx.recyclerview.widget.RecyclerView

data class GoodsCardProp(
    val itemSize: Int? = null,
    /**
     * 小于默认的 itemSize 宽度
     */
    val smallCard: Boolean = false,
    /**
     * itemView的边距，则由itemView的根布局选择
     */
    val showPadding: Boolean? = true,
    /**
     *  title 内外边距的 margin
     */
    val titleMargin: Int? = null,
    val showGoodsTitle: Boolean = true,
    val showColorSelector: Boolean = true,
    val showTagGroup: Boolean = true,
    /**
     * 底部留白
     */
    val showBottomSpace: Boolean = true,
    val recyclerView: RecyclerView? = null,
    val colorCanGone: Boolean = true,
    val secondPriceCanGone: Boolean = true,
    val tagCanGone: Boolean = true,
    val originalPriceCanGone: Boolean = false,

) {
    var flag1: Boolean = false
    var flag2: Boolean = false
    var flag3: Boolean = false
}
