package color

import android.graphics.Color

object ColorHelper {
    /** The colour a string such as "#FF0000" names, or [default] when it is empty or not a colour. */
    fun colorOrDefault(default: Int, value: String?): Int {
        if (value.isNullOrEmpty()) return default
        return runCatching { Color.parseColor(value) }.getOrDefault(default)
    }
}
