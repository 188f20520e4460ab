/*
 * A clickable span that, on click, records the click with the RUM tracker and replaces the
 * TextView's text with the given SpannableString. It draws as white text without an underline.
 */
package com.renvovia.business.pop

import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument

class SwapTextClickableSpan(
    private val textView: TextView,
    private val spannedText: SpannableString,
    private val mode: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        TrackInstrument.trackViewOnClick(widget)
        // Both branches do the same thing, so mode does not change click behaviour.
        when (mode) {
            0 -> textView.text = spannedText
            else -> textView.text = spannedText
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (mode) {
            0 -> {
                // super applies the default link styling first, so the colour and underline set
                // next override it.
                super.updateDrawState(ds)
                ds.color = Color.WHITE // Link color
                ds.isUnderlineText = false // No underline
            }
            else -> {
                super.updateDrawState(ds)
                ds.color = Color.WHITE // Link color
                ds.isUnderlineText = false // No underline
            }
        }
    }
}
