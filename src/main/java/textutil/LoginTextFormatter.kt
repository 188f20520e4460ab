package textutil

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
}
