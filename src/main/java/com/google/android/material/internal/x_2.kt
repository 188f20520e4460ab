package com.google.android.material.internal

import android.animation.TypeEvaluator
import android.graphics.RectF

/**
 * Animates a rectangle edge by edge. When [b] is set, every step is written into it instead of a
 * new rectangle.
 */
class x_2(kind: Int) : TypeEvaluator<RectF> {

    @JvmField
    var b: RectF? = null

    override fun evaluate(fraction: Float, startValue: RectF, endValue: RectF): RectF {
        val left = startValue.left + (endValue.left - startValue.left) * fraction
        val top = startValue.top + (endValue.top - startValue.top) * fraction
        val right = startValue.right + (endValue.right - startValue.right) * fraction
        val bottom = startValue.bottom + (endValue.bottom - startValue.bottom) * fraction
        val reuse = b ?: return RectF(left, top, right, bottom)
        reuse.set(left, top, right, bottom)
        return reuse
    }
}
