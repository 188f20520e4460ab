/*
 * A smooth scroller that adds a fixed offset to the scroll distance, with the mode chosen by the
 * public constructor. (context, offset) gives mode 1, which snaps the target to the start.
 * (offset, context) gives mode 0, which keeps the default snap and times each scroll step at 150
 * ms whatever its distance.
 */
package com.renvovia.category

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 使用 [mode] 来区分行为
 *
 * @param mode 为0时滚动时长固定为150ms，为1时对齐到顶部
 */
class OffsetSmoothScroller private constructor(
    context: Context,
    private val mode: Int,
    private val offset: Int,
) : LinearSmoothScroller(context) {

    constructor(context: Context, offset: Int) : this(context, 1, offset)

    constructor(offset: Int, context: Context) : this(context, 0, offset)

    override fun getVerticalSnapPreference(): Int {
        return when (mode) {
            1 -> SNAP_TO_START
            else -> super.getVerticalSnapPreference()
        }
    }

    override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
        return when (mode) {
            0 -> {
                // Example: a base distance of -200 with offset 30 scrolls -170; both branches add
                // the offset the same way.
                super.calculateDyToMakeVisible(view, snapPreference) + offset
            }

            else -> {
                super.calculateDyToMakeVisible(view, snapPreference) + offset
            }
        }
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        return when (mode) {
            0 -> {
                150
            }

            else -> {
                super.calculateTimeForScrolling(dx)
            }
        }
    }
}
