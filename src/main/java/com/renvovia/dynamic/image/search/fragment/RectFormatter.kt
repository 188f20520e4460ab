/*
 * Formats a RectF as "(left,top,right,bottom)"; for example, a rect of 0,0,10,20 gives
 * "(0.0,0.0,10.0,20.0)".
 */
package com.renvovia.dynamic.image.search.fragment

import android.graphics.RectF
import kotlin.jvm.functions.Function1

internal object RectFormatter : Function1<RectF, CharSequence> {
    override fun invoke(it: RectF): CharSequence {
        return "(${it.left},${it.top},${it.right},${it.bottom})"
    }

}
