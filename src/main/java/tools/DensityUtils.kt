package tools

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DensityUtils {
    /** Today as yyyyMMdd, so per-day counters get a key of their own each day. */
    fun getDateKey(): String = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
}
