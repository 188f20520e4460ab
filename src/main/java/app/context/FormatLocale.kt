package app.context

import java.util.Locale

/**
 * Formats this string with [args] in the default locale.
 */
fun String.formatLocale(vararg args: Any?): String = String.format(Locale.getDefault(), this, *args)
