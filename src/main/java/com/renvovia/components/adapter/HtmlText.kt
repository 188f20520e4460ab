package com.renvovia.components.adapter

import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Shows text written in HTML (e.g. with <b> or <font>); null clears the view. */
fun TextView.applyHtmlText(html: String?) {
    text = if (html == null) null else HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
