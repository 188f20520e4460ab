/*
 * Copies text to the system clipboard as a plain-text clip, obtained through the application
 * context, using the same string as both label and content.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.context.AppContext

/**
 * Puts plain text on the system clipboard.
 */
object ClipboardUtils {
    @JvmStatic
    fun copy(text: String?) {
        val clipboard = AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
