package colors

import android.graphics.Color

object ColorUtils {
    /** The colour a string such as "#FF0000" names, or [default] when it is empty or not a colour. */
    fun parseColor(default: Int, value: String?): Int {
        if (value.isNullOrEmpty()) return default
        return runCatching { Color.parseColor(value) }.getOrDefault(default)
    }
}
