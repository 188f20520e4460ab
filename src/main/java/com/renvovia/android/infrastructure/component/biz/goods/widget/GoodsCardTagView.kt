/*
 * Wraps a BizTagGroup in a frame at full width with wrapped height. Callers reach the group
 * through the public tagGroup property to fill in the tags.
 */
package com.renvovia.android.infrastructure.component.biz.goods.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.renvovia.android.infrastructure.component.biz.widget.BizTagGroup

class GoodsCardTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val tagGroup: BizTagGroup = BizTagGroup(context)

    init {
        addView(tagGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
