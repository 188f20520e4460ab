/*
 * Clickable text span that records each click through TrackInstrument before passing it to an
 * optional listener, and draws its text in a fixed color with no underline.
 */
package com.renvovia.user.login.brand.view

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alibabacloud.rum.android.sdk.track.TrackInstrument

class LinkClickableSpan(private val clickListener: View.OnClickListener?): ClickableSpan() {
    override fun onClick(widget: View) {
        TrackInstrument.trackViewOnClick(widget)
        clickListener?.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super so these values replace the default link color and underline.
        ds.color = Color.parseColor("#FF000000")
        ds.isUnderlineText = false
    }
}
