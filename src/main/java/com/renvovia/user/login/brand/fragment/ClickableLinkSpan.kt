/*
 * A link span for clickable text: a tap is reported to the tracking instrument first, then passed
 * to the optional listener, and the span text is drawn underlined in a fixed color.
 */
package com.renvovia.user.login.brand.fragment

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alibabacloud.rum.android.sdk.track.TrackInstrument

class ClickableLinkSpan(private val listener: View.OnClickListener?) : ClickableSpan() {

    override fun onClick(view: View) {
        TrackInstrument.trackViewOnClick(view)
        // With a null listener the tap is still tracked, but nothing else happens.
        listener?.onClick(view)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The default link styling is applied first, and the next two lines then replace its color
        // and force the underline.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#FF000000")
        ds.isUnderlineText = true
    }
}
