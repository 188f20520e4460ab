package cue

import android.os.Bundle
import android.text.Spanned

/**
 * Stores one span of a cue's text as a bundle: where it starts and ends, its flags, its type code
 * and the span's own values.
 */
object SpanBundles {
    const val KEY_START = "start"
    const val KEY_END = "end"
    const val KEY_FLAGS = "flags"
    const val KEY_TYPE = "type"
    const val KEY_DATA = "data"

    /** data is left out when null; the reader then gets null for KEY_DATA. */
    @JvmStatic
    fun toBundle(spanned: Spanned, span: Any, type: Int, data: Bundle?): Bundle {
        val bundle = Bundle()
        bundle.putInt(KEY_START, spanned.getSpanStart(span))
        bundle.putInt(KEY_END, spanned.getSpanEnd(span))
        bundle.putInt(KEY_FLAGS, spanned.getSpanFlags(span))
        bundle.putInt(KEY_TYPE, type)
        if (data != null) {
            bundle.putBundle(KEY_DATA, data)
        }
        return bundle
    }
}
