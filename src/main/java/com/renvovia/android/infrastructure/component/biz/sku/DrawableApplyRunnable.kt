package com.renvovia.android.infrastructure.component.biz.sku

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTransPrimaryButton
import com.renvovia.components.adapter.setDrawableBottom
import com.renvovia.components.adapter.setDrawableEnd
import com.renvovia.components.adapter.setDrawableEndRelative
import com.renvovia.components.adapter.setDrawableStart
import com.renvovia.components.adapter.setDrawableTop

/**
 * Applies a drawable to a TextView when run. Kind 0 casts to RenvoviaTransPrimaryButton and throws
 * for any other TextView. Any kind outside 0..4 sets the top drawable.
 */
class DrawableApplyRunnable(
    private val textView: TextView,
    private val drawable: Drawable,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (textView as RenvoviaTransPrimaryButton).setIcon(drawable)
            1 -> setDrawableBottom(textView, drawable)
            2 -> setDrawableEnd(textView, drawable)
            3 -> setDrawableEndRelative(textView, drawable)
            4 -> setDrawableStart(textView, drawable)
            else -> setDrawableTop(textView, drawable)
        }
    }
}
