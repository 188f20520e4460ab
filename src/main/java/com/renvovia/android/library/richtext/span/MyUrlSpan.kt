/*
 * Opens the link through the router when clicked, unless the click is rejected as a fast repeat,
 * and then passes the span's text and URL to the optional callback.
 */
package com.renvovia.android.library.richtext.span

import android.text.style.URLSpan
import android.view.View

import com.alibabacloud.rum.android.sdk.track.TrackInstrument

import app.text.RichTextRenderer

import jp.RouterHelper

class MyUrlSpan(url: String, val text: String, val callback: ((String, String) -> Unit)?) :
    URLSpan(url) {

    override fun onClick(widget: View) {
        TrackInstrument.trackViewOnClick(widget)
        if (RichTextRenderer.abilityInterface.isFastClick()) return
        val originalUrl = url
        // popup links are left to the callback instead of the router
        if (!originalUrl.contains("ur://popup")) {
            RouterHelper.navigate(widget.context, url)
        }
        // The callback runs for both popup links and routed links.
        callback?.invoke(text, url)
    }
}
