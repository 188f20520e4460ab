/*
 * Moves the max-line limit out of FlexboxLayout: the base class always sees no limit, while the
 * requested count is kept in maxLines and applied by trimming the computed lines.
 */
package com.renvovia.components.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayout

open class FlexBoxLayoutMaxLines @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {
    var maxLines: Int = -1
        private set

    init {
        // Keeps the value read from attributes, then clears the base limit.
        maxLines = super.getMaxLine()
        super.setMaxLine(-1)
    }

    // Lines beyond maxLines are dropped here instead of by FlexboxLayout itself
    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val allFlexLines = super.getFlexLinesInternal()
        val size = allFlexLines.size
        if (maxLines in 1..<size) {
            allFlexLines.subList(maxLines, size).clear()
        }
        return allFlexLines
    }

    override fun setMaxLine(maxLine: Int) {
        maxLines = maxLine
    }

    @Deprecated("")
    override fun getMaxLine(): Int {
        return -1
    }
}
