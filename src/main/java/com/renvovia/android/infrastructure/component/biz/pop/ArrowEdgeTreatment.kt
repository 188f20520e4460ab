/*
 * Edge treatment used by ClickGuidePop. It passes width to its superclass. When an edge path is
 * built, it gives the superclass a centre point taken from the popup instead of the one it was
 * given.
 */
package com.renvovia.android.infrastructure.component.biz.pop

import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.h0_2

class ArrowEdgeTreatment(
    val pop: ClickGuidePop,
    width: Float,
    val mode: Int
) : h0_2(width) {

    override fun getEdgePath(
        length: Float,
        center: Float,
        interpolation: Float,
        shapePath: ShapePath
    ) {
        when (mode) {
            0 -> {
                // Example: with a non-zero arrowWidth, left-to-right layout, arrowOffset 20 and
                // edge length 200, the centre becomes 180. With arrowWidth 0 the supplied centre
                // is kept.
                val currentOffset = if (pop.arrowWidth != 0) pop.arrowCenter(length) else center
                super.getEdgePath(length, currentOffset, interpolation, shapePath)
                return
            }

            else -> {
                val currentOffset = if (pop.arrowWidth != 0) pop.arrowCenter(length) else center
                super.getEdgePath(length, currentOffset, interpolation, shapePath)
                return
            }
        }
    }
}
