package textutil

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import app.context.AppContext

/**
 * Text helpers of the order screens.
 */
object LoginTextFormatter {

    /** Puts text on the clipboard; false (nothing copied) for empty text or without a clipboard. */
    fun copyToClipboard(text: String?): Boolean {
        if (text.isNullOrEmpty()) return false
        val clipboard = AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return false
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        return true
    }

    /** An account as "+prefix name" (the name alone without a prefix); boldPrefix sets the "+prefix" in bold. */
    fun format(phonePrefix: String?, name: String?, boldPrefix: Boolean): CharSequence {
        if (phonePrefix.isNullOrEmpty()) return name.orEmpty()
        val prefix = "+" + phonePrefix.removePrefix("+")
        val text = SpannableString(prefix + " " + name.orEmpty())
        if (boldPrefix) text.setSpan(StyleSpan(Typeface.BOLD), 0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    fun formatAccountName(phonePrefix: String?, name: String?, boldPrefix: Boolean): CharSequence =
        format(phonePrefix, name, boldPrefix)
}
