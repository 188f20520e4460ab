/*
 * Applies a font retrieved in the background to the brand view unless its needBold is set. A
 * failed retrieval leaves the current typeface as it is.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

class BrandFontCallback(
    private val brandView: UucBrandTextView
) : ResourcesCompat.FontCallback() {

    override fun onFontRetrieved(typeface: Typeface) {
        if (!brandView.needBold) {
            brandView.typeface = typeface
        }
    }

    override fun onFontRetrievalFailed(reason: Int) {

    }

}
