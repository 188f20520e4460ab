/*
 * Lays children out in one horizontal row, optionally separating them with fixed-width spacers and
 * aligning them vertically through LinearLayout gravity. gap must be set before children are added
 * through addChildWithGap, and alignItems 4 makes generateLayoutParams give each child added
 * afterwards MATCH_PARENT height.
 */
package com.renvovia.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import com.alibabacloud.rum.android.sdk.track.TrackInstrument

class CommonNSimpleFlexRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var gap: Int = 0

    /**
     * Only 0, 1, 2 and 4 are accepted; any other value throws before field is written, so the
     * previous value and gravity stay in place.
     */
    var alignItems: Int = 0
        set(value) {
            gravity = when (value) {
                0 -> Gravity.TOP
                1 -> Gravity.BOTTOM
                2 -> Gravity.CENTER_VERTICAL
                4 -> Gravity.FILL_VERTICAL
                else -> {
                    throw IllegalArgumentException("Invalid align items value")
                }
            }
            field = value
        }

    init {
        orientation = HORIZONTAL
    }

    fun addChildWithGap(child: FrameLayout) {
        TrackInstrument.trackViewOnClick(CommonNSimpleFlexRowView::class.java, child)
        // A spacer goes in only before a child that is not the first, so with gap 8 and three
        // children the row holds child, space, child, space, child.
        if (gap > 0 && childCount > 0) {
            val gapView = Space(context)
            val gapLp = LayoutParams(gap, 1)
            addView(gapView, gapLp)
        }
        addView(child)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): LayoutParams {
        if (alignItems == 4) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return super.generateLayoutParams(lp)
    }

    // Always regenerate the params so that stretched children get MATCH_PARENT height
    override fun checkLayoutParams(params: ViewGroup.LayoutParams?): Boolean {
        return false
    }
}
